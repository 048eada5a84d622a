/*
 * Shows the weather for one station. The station id comes in the "plantID" extra, and a POST to
 * the weather URL returns JSON that Gson maps to WeatherInfoBean. The first result fills the wind
 * speed and temperature labels and five rows of a RecyclerView. The list and its WeatherAdapter
 * share one ArrayList, so adding to it and calling notifyDataSetChanged updates the rows.
 */
package quavalia.com.yuwei.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.adapter.WeatherAdapter;
import quavalia.com.yuwei.baseclass.BaseActivity;
import quavalia.com.yuwei.bean.WeatherInfoBean;
import quavalia.com.yuwei.https.Configs;
import quavalia.com.yuwei.utils.Utils;

import okhttp3.Call;

public class WeatherActivity extends BaseActivity {
    private RecyclerView rec_weather;
    private TextView tv_wind_speed,tv_weather_msg,tv_temp;
    /**
     * Row values in fixed order: getSUNSHINE, getTEMPERATURE, getTEMPERAUTRE1, the literal "0",
     * then getSUNDURATION. The adapter is built on this same list instance.
     */
    private ArrayList<String> dataList;
    private WeatherAdapter mWeatherAdapter;
    private ImageView iv_title_left,iv_weather_img;
    private Context mContext;
    private String plantId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);

        mContext=this;
        // initView must come first because initData attaches the adapter to the RecyclerView it
        // finds. getWeatherInfo comes last, once plantId has been read.
        initView();
        initData();
        initListener();

        getWeatherInfo();

    }
    private void initView(){
        rec_weather=(RecyclerView)findViewById(R.id.rec_weather);
        rec_weather.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        tv_wind_speed=(TextView)findViewById(R.id.tv_wind_speed);
        tv_weather_msg=(TextView)findViewById(R.id.tv_weather_msg);
        tv_temp=(TextView)findViewById(R.id.tv_temp);
        iv_weather_img=(ImageView)findViewById(R.id.iv_weather_img);
        iv_title_left=(ImageView)findViewById(R.id.iv_title_left);
    }
    private void initData(){
        plantId=getIntent().getStringExtra("plantID");
        dataList=new ArrayList<>();
        mWeatherAdapter=new WeatherAdapter(mContext,dataList);
        // Each row is the device height divided by 11.6 and truncated; for example, 1920 px gives
        // 165 px.
        mWeatherAdapter.setHeight((int)(Utils.getDeviceHeight((Activity)mContext)/11.6));
        rec_weather.setAdapter(mWeatherAdapter);
    }
    private void initListener(){
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getWeatherInfo(){
        // Without a plantID extra no request is sent and the list stays empty.
        if (plantId!=null){
            OkHttpUtils.post().url(Configs.GetWeatherInfoURL)
                    .addParams("stationId",plantId)
                    .addParams("lan", Utils.getLanguage())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onResponse(String response, int id) {
                    // An empty result list, a missing object or unparseable JSON throws inside
                    // this block and shows the no-data toast. Rows added before the failure stay
                    // in the list.
                    try{
                        WeatherInfoBean mWeatherInfoBean=new Gson().fromJson(response,WeatherInfoBean.class);
                        dataList.add(mWeatherInfoBean.getResult().get(0).getSUNSHINE());
                        dataList.add(mWeatherInfoBean.getResult().get(0).getTEMPERATURE());
                        dataList.add(mWeatherInfoBean.getResult().get(0).getTEMPERAUTRE1());
                        dataList.add("0");
                        dataList.add(mWeatherInfoBean.getResult().get(0).getSUNDURATION());
                        tv_wind_speed.setText(mWeatherInfoBean.getResult().get(0).getWINDSPEED());
                        tv_temp.setText(mWeatherInfoBean.getResult().get(0).getTEMPERATURE());
                    }catch (Exception e){
                        Toast.makeText(mContext, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                    // Runs after both success and failure, so the list redraws with whatever rows
                    // were added.
                    mWeatherAdapter.notifyDataSetChanged();
                }
            });

        }


    }
}
