/*
 * Shows one plant (station) as five ViewPager pages picked from a custom bottom tab bar, with a
 * title bar whose right icon changes per page. The station id, name and weather flag come from the
 * launching Intent. The first setup and every tab click post a message numbered 0 to 4 to a
 * MyHandler, so the title, the right icon and the current page all change in one place. The right
 * icon either reloads the fragment on screen or opens a drop-down menu that leads to the weather
 * or ammeter screens.
 */
package quavalia.com.yuwei.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.adapter.PlantDetailViewPagerAdapter;
import quavalia.com.yuwei.baseclass.BaseActivity;
import quavalia.com.yuwei.customview.MyBottomLayout;
import quavalia.com.yuwei.customview.MyViewPager;
import quavalia.com.yuwei.fragment.CurveFragment;
import quavalia.com.yuwei.fragment.InverterListFragment;
import quavalia.com.yuwei.utils.MyHandler;
import quavalia.com.yuwei.utils.Utils;

public class PlantDetailActivity extends BaseActivity implements View.OnClickListener {
    private MyBottomLayout bottomLayout;
    private MyViewPager viewPager;
    private TextView tv_Title;
    private ImageView iv_title_left,iv_title_right;
    private RelativeLayout title;
    private PlantDetailViewPagerAdapter viewPagerAdapter;
    private LinearLayout layout_weather;
    /**
     * Filled from the "station_id" extra in initData; getStringExtra returns null when that extra
     * is missing, so this empty default does not survive a launch without it.
     */
    private String plantID="";
    private MyHandler myHandler;
    private String plantName="";
    private Context mContext;
    /**
     * Only the value "1" makes the weather entry visible in the popup menu.
     */
    private String weatherType;//weather图标显示在列表处显示

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.activity_plant_detail);

        // Views are found before listeners are attached and before initData sets the title. The
        // handler must exist before message 0 is sent, or the call on the still-null field throws.
        initView();
        initListener();
        initData();
        initHandler();
        // Message 0 selects the first page and sets its title and list icon, the same path a tap
        // on the home tab takes.
        myHandler.sendEmptyMessage(0);
    }

    /**
     * Returns the station id read in initData: empty before onCreate has run, and null if the
     * extra was absent.
     */
    public String getPlantID(){
        return plantID;
    }
    private void initView(){
        tv_Title=(TextView)findViewById(R.id.tv_title);
        iv_title_left=(ImageView)findViewById(R.id.iv_title_left);
        iv_title_right=(ImageView)findViewById(R.id.iv_title_right);
        bottomLayout=(MyBottomLayout)findViewById(R.id.bottom_layout);
        viewPager=(MyViewPager)findViewById(R.id.myViewPager);
        title=(RelativeLayout)findViewById(R.id.title);
        viewPager.setNoScroll(true);
    }
    private void initListener(){
        iv_title_left.setOnClickListener(this);
        iv_title_right.setOnClickListener(this);
        // Each tab id becomes the message number of its page (home 0, curve 1, device 2, alert 3,
        // about 4); unknown ids are ignored.
        bottomLayout.setOnCallbackListener(new MyBottomLayout.ICallbackListener(){
            @Override
            public void click(int id){
                switch (id){
                    case R.id.id_tab_bottom_home:
                        myHandler.sendEmptyMessage(0);
                        break;
                    case R.id.id_tab_bottom_curve:
                        myHandler.sendEmptyMessage(1);
                        break;
                    case R.id.id_tab_bottom_device:
                        myHandler.sendEmptyMessage(2);
                        break;
                    case R.id.id_tab_bottom_alert:
                        myHandler.sendEmptyMessage(3);
                        break;
                    case R.id.id_tab_bottom_about:
                        myHandler.sendEmptyMessage(4);
                        break;
                }
            }
        });
    }
    private void initData(){
        plantID=getIntent().getStringExtra("station_id");
        weatherType=getIntent().getStringExtra("weather_type");

        // Uses the support fragment manager, so the pages are support-library fragments such as
        // CurveFragment and InverterListFragment.
        viewPagerAdapter=new PlantDetailViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);

        plantName=getIntent().getStringExtra("station_name");
        tv_Title.setText(plantName);
    }
    private void initHandler(){
        // Messages 0 to 2 keep the plant name as the title and show the right icon: a list icon on
        // page 0 and a refresh icon on pages 1 and 2. Messages 3 and 4 put a fixed string in the
        // title and hide the icon, so it takes no clicks there. Any other what value does nothing.
        myHandler=new MyHandler<PlantDetailActivity>(this) {
            @Override
            protected void handleMsg(Message msg) {
                switch (msg.what){
                    case 0:
                        tv_Title.setText(plantName);
                        iv_title_right.setVisibility(View.VISIBLE);
                        iv_title_right.setBackgroundResource(R.drawable.list);
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        tv_Title.setText(plantName);
                        iv_title_right.setVisibility(View.VISIBLE);
                        iv_title_right.setBackgroundResource(R.drawable.refresh);
                        viewPager.setCurrentItem(1);
                        break;
                    case 2:
                        tv_Title.setText(plantName);
                        iv_title_right.setVisibility(View.VISIBLE);
                        iv_title_right.setBackgroundResource(R.drawable.refresh);
                        viewPager.setCurrentItem(2);
                        break;
                    case 3:
                        tv_Title.setText(getString(R.string.alert_page));
                        iv_title_right.setVisibility(View.INVISIBLE);
                        viewPager.setCurrentItem(3);
                        break;
                    case 4:
                        tv_Title.setText(getString(R.string.about_page));
                        iv_title_right.setVisibility(View.INVISIBLE);
                        viewPager.setCurrentItem(4);
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                // The action follows the current page: 1 reloads the curve, 2 reloads the inverter
                // list, 0 opens the menu. getFragment's result is cast to that page's fragment
                // class, so it has to return the fragment now shown or the cast throws
                // ClassCastException.
                if(viewPager.getCurrentItem()==1){
                    CurveFragment curveFragment=(CurveFragment)viewPagerAdapter.getFragment();
                    curveFragment.reLoad();
                }else if (viewPager.getCurrentItem()==2){
                    InverterListFragment inverterListFragment=(InverterListFragment)viewPagerAdapter.getFragment();
                    inverterListFragment.onLoad();
                }else if(viewPager.getCurrentItem()==0||viewPager.getCurrentItem()==5){
                    showPopWindow();
                }
                break;
        }
    }
    /**
     * Builds a new popup on every call from popupwindow_listview. It is 88dp wide and as tall as
     * its content, and it drops 8dp below the right title icon.
     */
    public void showPopWindow(){
        View view= LayoutInflater.from(this).inflate(R.layout.popupwindow_listview,null);
        final PopupWindow popupWindow=new PopupWindow(this);
        popupWindow.setContentView(view);
        popupWindow.setWidth(Utils.dip2px(88f));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The non-null background plus focus let a touch outside the popup or the back key dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(iv_title_right,0, Utils.dip2px(8f));
        popupWindow.setOutsideTouchable(true);

        TextView weather=(TextView)view.findViewById(R.id.weather);
        // Calling equals on weatherType only after the null check keeps a missing weather_type
        // extra from throwing. GONE also removes the entry's space from the menu.
        if(weatherType!=null&&weatherType.equals("1")){
            weather.setVisibility(View.VISIBLE);
        }else{
            weather.setVisibility(View.GONE);
        }
        TextView ammeter=(TextView)view.findViewById(R.id.ammeter);

        weather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mContext, WeatherActivity.class);
                // "plantID" is the key WeatherActivity reads in its initData.
                i.putExtra("plantID",plantID);
                startActivity(i);
                // The menu is dismissed after the launch so it is not still open when the user
                // comes back.
                popupWindow.dismiss();
            }
        });
        ammeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mContext, AmmeterListActivity.class);
                // The ammeter screen gets the plant name and id under the keys "name" and "id".
                i.putExtra("name",plantName);
                i.putExtra("id",plantID);
                startActivity(i);
                popupWindow.dismiss();
            }
        });
    }

}
