/*
 * Shows the about-us page in a WebView below a title bar. The right title icon is hidden and the
 * left one closes the activity. Which URL loads depends on whether the device language is Chinese.
 */
package quavalia.com.yuwei.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.https.Configs;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends Activity {
    private WebView webView;
    private ImageView back, add;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        init();
    }


    private void init() {
        webView = (WebView) findViewById(R.id.about_us_webview);
        back = (ImageView) findViewById(R.id.iv_title_left);
        add = (ImageView) findViewById(R.id.iv_title_right);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.about_us);
        add.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the language code is checked. Every Chinese region gets the Chinese page, and every
        // other language gets the English one.
        Locale locale = getResources().getConfiguration().locale;
        if (locale.getLanguage().equals("zh")) {
            webView.loadUrl(Configs.GetAboutUsZhUrl);
        } else {
            webView.loadUrl(Configs.GetAboutUsEnUrl);
        }
    }
}
