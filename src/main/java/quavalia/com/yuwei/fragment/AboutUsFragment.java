/*
 * Shows the app version and turns taps on three rows and a logout button into navigation to other
 * screens. onAttach stores the context and host activity. onCreateView then inflates the layout,
 * finds the views, fills in the version text and registers this fragment as the click listener.
 * That order matters because each step uses fields set by the step before. onClick dispatches on
 * the tapped view's id; logout opens the login screen in a fresh task and finishes the host
 * activity.
 */
package quavalia.com.yuwei.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.activity.AboutUsActivity;
import quavalia.com.yuwei.activity.ContactUsActivity;
import quavalia.com.yuwei.activity.LoginActivity;
import quavalia.com.yuwei.activity.VersionInformationActivity;
import quavalia.com.yuwei.baseclass.BaseFragment;
import quavalia.com.yuwei.utils.Utils;

/**
 * 我的页面
 */

public class AboutUsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach before any view exists; onClick uses it as the source context for every
     * Intent it builds.
     */
    private Context mContext;
    /**
     * Kept so that logout can finish the host activity after starting the login screen.
     */
    private Activity mActivity;
    /**
     * 本地版本信息
     */
    private RelativeLayout layoutVersionInfo;
    /**
     * 联系我们
     */
    private RelativeLayout layoutContactUs;
    /**
     * 关于我们
     */
    private RelativeLayout layoutAboutus;
    private TextView tvVersion;
    /**
     * 注销
     */
    private Button btnLogout;

    @Override
    public void onAttach(Context context) {
        this.mContext = context;
        mActivity = getActivity();
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        initView(view);
        initData();
        initListener();
        return view;
    }

    private void initView(View view) {
        layoutVersionInfo = (RelativeLayout) view.findViewById(R.id.layout_version_info);
        layoutContactUs = (RelativeLayout) view.findViewById(R.id.contact_us);
        layoutAboutus = (RelativeLayout) view.findViewById(R.id.about_us);
        btnLogout = (Button) view.findViewById(R.id.btn_logout);
        tvVersion = (TextView) view.findViewById(R.id.version_info);
    }

    private void initData() {
        // Prefixes the version string with "v", so a version of 1.2 is shown as "v1.2".
        tvVersion.setText("v" + Utils.getVersion());
    }

    private void initListener() {
        layoutVersionInfo.setOnClickListener(this);
        layoutContactUs.setOnClickListener(this);
        layoutAboutus.setOnClickListener(this);
        // All four views share this one listener, so onClick must tell them apart by view id.
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches the id of a view registered in initListener.
        switch (v.getId()) {
            case R.id.layout_version_info:
                startActivity(new Intent(mContext, VersionInformationActivity.class));
                break;
            case R.id.contact_us:
                Intent intent = new Intent(mContext, ContactUsActivity.class);
                startActivity(intent);
                break;
            case R.id.about_us:
                Intent i = new Intent(mContext, AboutUsActivity.class);
                startActivity(i);
                break;
            case R.id.btn_logout:
                Intent intentLogout = new Intent(mContext, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task before login starts,
                // so Back cannot return to screens opened before logout. CLEAR_TASK has no effect
                // without NEW_TASK.
                intentLogout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentLogout);
                // Finishing the host as well ends the current screen even if the flags have not
                // yet cleared it.
                mActivity.finish();

                break;
            // Taps from any other view are ignored.
            default:
                break;
        }
    }
}
