/*
 * Signs a user in by email and password. login() checks both fields, posts them with the app
 * language to Configs.LoginURL, and on status "0" saves the returned user id and replaces itself
 * with DeviceListActivity. The button stays disabled while a request is pending and both callbacks
 * re-enable it. Tapping the register text opens RegisterActivity on top of this screen.
 */
package quavalia.com.yuwei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.baseclass.BaseActivity;
import quavalia.com.yuwei.https.Configs;
import quavalia.com.yuwei.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private EditText edtMail, edtPassword;
    private Button btnLogin;
    private TextView tvRegister;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous click and network callbacks can reach the activity as a Context.
        mContext = this;
        setContentView(R.layout.activity_login);
        initView();
        initListener();
    }

    private void initView() {
        edtMail = (EditText) findViewById(R.id.edt_login_mail);
        edtPassword = (EditText) findViewById(R.id.edt_login_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.login);
        findViewById(R.id.iv_title_left).setVisibility(View.GONE);
        findViewById(R.id.iv_title_right).setVisibility(View.GONE);
    }

    private void initListener() {
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than these two fall through and are ignored.
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
        }
    }

    private void login() {
        String mail = edtMail.getText().toString().trim();
        String pwd = edtPassword.getText().toString().trim();
        // Both values are trimmed first, so a field holding only spaces counts as empty and no
        // request is sent.
        if (mail.equals("") || pwd.equals("")) {
            Toast.makeText(mContext, getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // Blocks a second submission while this one is in flight.
        btnLogin.setEnabled(false);
        // The lan parameter is "zh-cn" or "en-us", as Utils.getLanguage() returns.
        OkHttpUtils.post()
                .url(Configs.LoginURL)
                .addParams("username", mail)
                .addParams("pwd", pwd)
                .addParams("lan", Utils.getLanguage())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        btnLogin.setEnabled(true);
                        Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        btnLogin.setEnabled(true);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only status "0" counts as success. A missing key, a non-JSON body or
                            // an empty result array throws JSONException, which is printed and
                            // leaves the user on this screen.
                            if (object.getString("status").equals("0")) {
                                String userId = object.getJSONArray("result").getJSONObject(0).getString("USERID");
                                // apply() writes the id under key User_id in the preferences file
                                // named test without blocking this thread.
                                getSharedPreferences("test", MODE_PRIVATE).edit().putString("User_id", userId).apply();
                                startActivity(new Intent(mContext, DeviceListActivity.class));
                                // Finishing removes the login screen, so pressing back on the
                                // device list does not return here.
                                finish();
                            } else {
                                // Any other status shows the server's message text as a toast.
                                Toast.makeText(mContext, object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
