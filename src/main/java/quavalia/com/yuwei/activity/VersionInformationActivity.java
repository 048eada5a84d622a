/*
 * Shows the app version as "SolarView V" followed by Utils.getVersion(), with a back icon that
 * closes the screen and a version row that can be tapped. isNewVersion starts true and nothing
 * here changes it, so a tap on the row always shows the no-update toast.
 */
package quavalia.com.yuwei.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.baseclass.BaseActivity;
import quavalia.com.yuwei.utils.Utils;

public class VersionInformationActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout layoutVersion;
    private ImageView ivBack;
    private TextView tvVersion,tvVersionInfo,tvNewVersion;
    private boolean isNewVersion=true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.activity_version_infomation);
        // initView runs first because initListener and initData both use the views it finds.
        initView();
        initListener();
        initData();
    }

    private void initView(){
        tvVersion=(TextView)findViewById(R.id.tv_version);
        tvNewVersion=(TextView)findViewById(R.id.tv_new_version);
        tvVersionInfo=(TextView)findViewById(R.id.new_version_info);
        ivBack=(ImageView)findViewById(R.id.iv_title_left);
        layoutVersion=(RelativeLayout)findViewById(R.id.layout_version);
    }
    private void initListener(){
        layoutVersion.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }
    private void initData(){
        // The label is set once in onCreate; a version string of 1.2 shows "SolarView V1.2".
        tvVersion.setText("SolarView V"+Utils.getVersion());
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.layout_version:
                if(isNewVersion){
                    Toast.makeText(mContext,Utils.getString(R.string.no_updata),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
