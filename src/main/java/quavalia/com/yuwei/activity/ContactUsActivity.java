/*
 * Shows the contact-us page in a WebView below a title bar. The right title icon is hidden and the
 * left one finishes the activity. Which page loads is chosen from the device language.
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
 * 联系我们
 */
public class ContactUsActivity extends Activity {
    private WebView web_contactus;
    private ImageView back, add;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        init();
    }

    private void init() {
        web_contactus = (WebView) findViewById(R.id.web_contactus);
        back = (ImageView) findViewById(R.id.iv_title_left);
        add = (ImageView) findViewById(R.id.iv_title_right);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.contact_us);
        add.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the language code is compared. Any Chinese locale loads the Chinese URL, and every
        // other language loads the English one.
        Locale locale = getResources().getConfiguration().locale;
        if (locale.getLanguage().equals("zh")) {
            web_contactus.loadUrl(Configs.GetContactUsZhUrl);
        } else {
            web_contactus.loadUrl(Configs.GetContactUsEnUrl);
        }

    }
}
