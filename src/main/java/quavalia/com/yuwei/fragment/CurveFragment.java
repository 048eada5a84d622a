/*
 * Shows a station's curve chart as a web page inside a WebView. onAttach reads the station id from
 * the host, so the host must be a PlantDetailActivity or the cast throws. onCreateView finds the
 * views, applies the WebView settings and registers listeners, and only then loads the page, so
 * the settings are in place before the first load. Only the lessen button rebuilds the URL and
 * loads it again. reLoad refreshes whatever page is currently shown.
 */
package quavalia.com.yuwei.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.activity.PlantDetailActivity;
import quavalia.com.yuwei.baseclass.BaseFragment;
import quavalia.com.yuwei.https.Configs;
import quavalia.com.yuwei.utils.Utils;

/**
 * 电站详情曲线Fragment
 */

public class CurveFragment extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    private Activity mActivity;
    private ImageButton ivLessen;
    private ImageButton ivIncrease;
    private TextView tvDate;

    public WebView webView;
    /**
     * Public so callers can change the base before a load. The query parameters are appended
     * directly to this value, so any "?" or "&" separator must already be part of it.
     */
    public String curveUrl = Configs.CurvesURL;
    private String stationId;

    @Override
    public void onAttach(Context context) {
        this.mContext = context;
        mActivity = getActivity();
        // The station id is read once at attach time and reused for every later load.
        this.stationId = ((PlantDetailActivity) context).getPlantID();
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plant_curve, container, false);
        initView(view);
        initData();
        initListener();
        onLoad();
        return view;
    }

    private void initView(View view) {
        ivLessen = (ImageButton) view.findViewById(R.id.iv_lessen);
        ivIncrease = (ImageButton) view.findViewById(R.id.iv_increase);
        tvDate = (TextView) view.findViewById(R.id.tv_date);

        webView = (WebView) view.findViewById(R.id.myWebview);
    }

    private void initData() {
        setWebView();
    }

    private void onLoad() {
        // Builds base + "lan=" + language + "&stationId=" + id; for language L and station S the
        // tail is "lan=L&stationId=S".
        String url = curveUrl +
                "lan=" + Utils.getLanguage() + "&stationId=" + stationId;
        webView.loadUrl(url);
    }


    /**
     * Reloads the current page without rebuilding the URL. It needs onCreateView to have run,
     * because webView is null until then.
     */
    public void reLoad() {
        webView.reload();
    }

    private void initListener() {
        ivLessen.setOnClickListener(this);
        ivIncrease.setOnClickListener(this);
        // The increase button and date text are registered here, but onClick handles only
        // iv_lessen.
        tvDate.setOnClickListener(this);
    }

    /**
     * 设置WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        // These settings must be applied before loadUrl, which is why initData runs before onLoad.
        WebSettings webSettings = webView.getSettings();
        // Scripts are enabled for the loaded page; the annotation above silences the lint warning
        // this causes.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBuiltInZoomControls(false);
        // A wide viewport together with overview mode zooms the page out to fit the view width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_lessen:
                // Rebuilds the URL from the current base, language and station id, then loads it
                // again.
                onLoad();
                break;
            // Taps on the increase button and date text reach this branch and do nothing.
            default:
                break;
        }

    }
}
