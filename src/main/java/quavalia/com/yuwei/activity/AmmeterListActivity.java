/*
 * Lists the meters of one station. It posts the station id and language to the server, parses the
 * reply with Gson, and turns each record into a "电表 : <SN>" label. If the request fails or the
 * reply has no labels, an empty-state text shows instead. Tapping a row opens AmmeterActivity2
 * with that row's record and the station name. meters holds the parsed records and meterNames
 * their labels at matching indices, so row i maps to meters.get(i).
 */
package quavalia.com.yuwei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.adapter.AmmerterListAdapter;
import quavalia.com.yuwei.bean.AmmeterBean;
import quavalia.com.yuwei.https.Configs;
import quavalia.com.yuwei.utils.Utils;

import okhttp3.Call;

/**
 * 电表界面
 */
public class AmmeterListActivity extends Activity {
    private ListView listView;
    private AmmerterListAdapter ammerterListAdapter;
    private List<AmmeterBean.ResultBean> meters = new ArrayList<>();
    private List<String> meterNames = new ArrayList<>();
    private ImageView left;
    private TextView title;
    private String station_id;
    private String name;
    private AmmeterBean bean;
    private TextView no_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ammerter);
        initView();
        initData();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.my_listView);
        left = (ImageView) findViewById(R.id.iv_title_left);
        title = (TextView) findViewById(R.id.tv_title);
        no_content = (TextView) findViewById(R.id.no_text);

        // The adapter is bound to the still-empty meterNames before the request is sent. The list
        // starts blank and is redrawn only by the notify in the response.
        ammerterListAdapter=new AmmerterListAdapter(this,meterNames);
        listView.setAdapter(ammerterListAdapter);
    }

    private void initData() {
        name = getIntent().getStringExtra("name");
        station_id = getIntent().getStringExtra("id");

        // The request is asynchronous, so the listeners below are set before any reply arrives.
        GetWatchList();

        //条目点击跳转
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                List<AmmeterBean.ResultBean> list = new ArrayList<>();
                // When no records were parsed, an empty list is sent on, and the detail screen has
                // no record to show.
                if (meters.size() > 0) {
                    list.add(meters.get(i));
                }
                // The cast is needed because putSerializable takes a Serializable; the list built
                // here is an ArrayList, which implements it.
                bundle.putSerializable("test", ((Serializable) list));

                Intent intent = new Intent();
                intent.setClass(AmmeterListActivity.this, AmmeterActivity2.class);
                intent.putExtra("bundle", bundle);
                // The station name, not the meter label, becomes the detail screen's title.
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    private void GetWatchList() {
        OkHttpUtils.post()
                .url(Configs.GetWatchListURL)
                .addParams("stationId", station_id)
                .addParams("lan", Utils.getLanguage())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a request failure the list hides and the no-content text shows;
                        // nothing is retried.
                        listView.setVisibility(View.GONE);
                        no_content.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Gson returns null for an empty body, and the null check covers that
                        // case.
                        bean = new Gson().fromJson(response, AmmeterBean.class);
                        if (bean != null) {
                            // Clearing first makes meters hold exactly the latest reply's records.
                            meters.clear();
                            meters.addAll(bean.getResult());
                        }

                        if (meters.size() > 0) {
                            for (int i = 0; i < meters.size(); i++) {
                                // One label per record at the same index. For example, a record
                                // whose SN is 123 gives "电表 : 123".
                                meterNames.add("电表 : " + meters.get(i).getSN());
                            }
                        }
                        ammerterListAdapter.setData(meterNames);
                        // Views are changed inside Utils.runOnUiThread. When there are labels, the
                        // list shows and is redrawn; otherwise the no-content text shows.
                        Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (meterNames.size() > 0) {
                                    listView.setVisibility(View.VISIBLE);
                                    no_content.setVisibility(View.GONE);
                                    ammerterListAdapter.notifyDataSetChanged();

                                } else {
                                    listView.setVisibility(View.GONE);
                                    no_content.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });

    }


}
