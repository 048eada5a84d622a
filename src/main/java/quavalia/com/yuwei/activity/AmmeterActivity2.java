/*
 * Shows one meter's readings as a list. Eight fixed labels, plus the meter records passed in the
 * launching intent, go to AmmeterAdapter. The title comes from the intent's "name" extra, and the
 * left title icon finishes the activity. initView must run before initData, because initData uses
 * the views it finds.
 */
package quavalia.com.yuwei.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.adapter.AmmeterAdapter;
import quavalia.com.yuwei.bean.AmmeterBean;

/**
 * 电表数据
 */
public class AmmeterActivity2 extends Activity {

    private ListView listView;
    private List<String> data = new ArrayList<>();
    /**
     * These labels become the list rows; the adapter pairs them with the records in meters.
     */
    private String[] labels = {"尖", "峰", "平", "谷", "日电量", "月电量", "年电量", "总电量"};
    private AmmeterAdapter ammeterAdapter;
    private List<AmmeterBean.ResultBean> meters = new ArrayList<>();
    private String name;
    private ImageView left;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_ammeter);
        initView();
        initData();
    }

    private TextView title;

    private void initView() {
        listView = (ListView) findViewById(R.id.my_listView);
        left = (ImageView) findViewById(R.id.iv_title_left);
        title = (TextView) findViewById(R.id.tv_title);


    }

    private void initData() {
        name = getIntent().getStringExtra("name");
        if (data.size() == 0) {
            data.addAll(Arrays.asList(labels));
        }
        // Expects a "bundle" extra holding a serializable list under "test". AmmeterListActivity
        // puts at most one record there, and an empty list when it parsed none.
        meters = (List<AmmeterBean.ResultBean>) getIntent().getBundleExtra("bundle").getSerializable("test");
        ammeterAdapter = new AmmeterAdapter(this, data, meters);
        listView.setAdapter(ammeterAdapter);
        title.setText(name);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
