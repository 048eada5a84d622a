/*
 * Shows the current user's stations in an XRecyclerView, with pull refresh and load more turned
 * off. The user id comes from the "test" shared preferences, and GetStationListByUser fetches the
 * list from the server. Each successful reply builds a new adapter whose row clicks open
 * PlantDetailActivity with the station's id, name and weather flag. The fetch runs once at
 * creation and again each time the activity restarts. A static instance field points at the live
 * activity until it is destroyed.
 */
package quavalia.com.yuwei.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltarex.simplerecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Locale;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.adapter.DeviceListAdapter;
import quavalia.com.yuwei.bean.DeviceListBean;
import quavalia.com.yuwei.https.Configs;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListActivity extends Activity {
    private ImageView add, back;
    private TextView title;
    /**
     * Set in initView. It is cleared in onDestroy only while it still points at this activity, so
     * destroying an older instance does not unset a newer one.
     */
    public static DeviceListActivity instance = null;
    private Context context;
    private XRecyclerView mRecyclerView;
    private RelativeLayout no_device;
    private String userId;
    private ArrayList<DeviceListBean> dataList = new ArrayList<>();
    private DeviceListAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        context = this;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.device_list);
        back = (ImageView) findViewById(R.id.iv_title_left);
        add = (ImageView) findViewById(R.id.iv_title_right);
        title = (TextView) findViewById(R.id.tv_title);
        no_device = (RelativeLayout) findViewById(R.id.no_device);

        title.setText("设备列表");
        SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
        // The default passed is userId itself, which is still null here, so userId stays null when
        // no "User_id" is stored.
        userId = sp.getString("User_id", userId);
        instance = this;
    }

    private void initData() {
        // Only the request is sent here. The adapter below first wraps the empty dataList, and a
        // successful reply replaces both.
        GetStationListByUser();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        adapter = new DeviceListAdapter(context, dataList);
        mRecyclerView.setAdapter(adapter);
    }


    private void initListener() {
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DeviceListActivity.this, AddPlantActivity.class));
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取设备列表
     *
     * @return ArrayList<DeviceListBean>
     */
    private ArrayList<DeviceListBean> GetStationListByUser() {
        // Any Chinese locale maps to "zh-cn", and every other language maps to "en-us".
        String Lan;
        Locale locale = getResources().getConfiguration().locale;
        if (locale.getLanguage().equals("zh")) {
            Lan = "zh-cn";
        } else {
            Lan = "en-us";
        }
        OkHttpUtils.post()
                .url(Configs.GetStationListByUserUrl)
                .addParams("userid", userId)
                .addParams("lan", Lan)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(DeviceListActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // getString throws JSONException when a key is missing, which sends
                            // control to the catch and the bad-answer toast. totalCount is read
                            // only so that its absence fails the same way.
                            final String status = object.getString("status");
                            final String message = object.getString("message");
                            object.getString("totalCount");
                            // The list is made visible before the status check. On a non-zero
                            // status it stays shown with its previous adapter.
                            mRecyclerView.setVisibility(View.VISIBLE);
                            // Status "0" is the success path; any other value shows the server's
                            // message in a toast.
                            if (status.equals("0")) {
                                JSONArray dataArray = object.getJSONArray("result");
                                // dataList is replaced by the list fastjson parses from this
                                // reply. The click handler below then reads this new list.
                                dataList = (ArrayList<DeviceListBean>) com.alibaba.fastjson.JSONObject.parseArray(dataArray.toString(), DeviceListBean.class);
                                // An empty result array shows the no_device panel and hides the
                                // list; a non-empty one does the reverse.
                                if (dataArray.length() != 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            no_device.setVisibility(View.GONE);
                                            mRecyclerView.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            no_device.setVisibility(View.VISIBLE);
                                            mRecyclerView.setVisibility(View.GONE);
                                        }
                                    });
                                }
                                // Each reply gets a new adapter over the fresh list, replacing the
                                // one set up in initData.
                                adapter = new DeviceListAdapter(context, dataList);
                                mRecyclerView.setAdapter(adapter);

                                adapter.setMyOnClickListener(new DeviceListAdapter.MyOnClickListener() {
                                    @Override
                                    public void OnItemClick(View v, int position) {
                                        Intent intent = new Intent(context, PlantDetailActivity.class);
                                        // position indexes dataList, which at click time holds the
                                        // latest reply's stations.
                                        intent.putExtra("station_id", dataList.get(position).getSTATIONID());
                                        intent.putExtra("station_name", dataList.get(position).getSTATIONNAME());
                                        intent.putExtra("weather_type", dataList.get(position).getWEATHERFLAG());
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(DeviceListActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // Any parse failure is reported with a generic bad-answer toast rather
                            // than the server's message.
                            e.printStackTrace();
                            Toast.makeText(DeviceListActivity.this, getString(R.string.bad_answer), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Returns at once, before this call's reply arrives, so the value is the list from an
        // earlier reply or the initial empty one.
        return dataList;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the stopped activity comes back to the front, so the station list is
        // fetched again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GetStationListByUser();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still refers to this instance.
        if (instance == this) {
            instance = null;
        }
    }


}
