/*
 * Opens the detail web page for one inverter. The serial number passed as the "title" extra
 * becomes both the title text and the sn query value, and the app language is added as lan. The
 * right title icon is hidden and the left one closes the screen.
 */
package quavalia.com.yuwei.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.https.Configs;
import quavalia.com.yuwei.utils.Utils;

/**
 * 逆变器详情网页，标题为逆变器序列号
 */
public class WebViewActivity extends Activity {
    private WebView webView;
    private ImageView back, add;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        init();
    }

    private void init() {
        String sn = getIntent().getStringExtra("title");
        webView = (WebView) findViewById(R.id.webview);
        back = (ImageView) findViewById(R.id.iv_title_left);
        add = (ImageView) findViewById(R.id.iv_title_right);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText(sn);
        add.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // For example, sn ABC123 under an English locale appends sn=ABC123&lan=en-us directly to
        // Configs.InverterInfoURL, so the separator before sn must come from that constant.
        webView.loadUrl(Configs.InverterInfoURL + "sn=" + sn + "&lan=" + Utils.getLanguage());
    }
}
