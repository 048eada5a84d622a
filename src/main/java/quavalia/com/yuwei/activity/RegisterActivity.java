/*
 * Collects an email address entered twice, a password entered twice and agreement consent, checks
 * them locally, then posts a registration request through OkHttpUtils while a spinner dialog is
 * shown. validate copies the trimmed fields into the String fields and reports the first rule that
 * fails as a toast. register sends the form with a language code taken from the device locale. The
 * server's status decides the result: 0 shows a success toast and closes, 2 shows the server
 * message and closes, and anything else shows the message and stays.
 */
package quavalia.com.yuwei.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dmax.dialog.SpotsDialog;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.https.Configs;
import quavalia.com.yuwei.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity implements View.OnClickListener{
    private TextView title,agreement;
    private ImageView back,add;
    private EditText user_mail,confirm_mail,password,confirm_password;
    private Button confirm_register;
    private CheckBox agree;
    private AlertDialog dialog;
    /**
     * Trimmed copies of the four inputs, refreshed by validate on each tap of the register button.
     */
    private String mail,cfm_mail,psw,confirm_pwd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // SpotsDialog is assigned to an AlertDialog field, so only the AlertDialog show and
        // dismiss calls are used on it.
        dialog= new SpotsDialog(this);
        initview();
    }
    private void initview(){
        back=(ImageView)findViewById(R.id.iv_title_left);
        title=(TextView)findViewById(R.id.tv_title);
        add=(ImageView)findViewById(R.id.iv_title_right);
        user_mail=(EditText)findViewById(R.id.edt_mail);
        confirm_mail=(EditText)findViewById(R.id.edt_confirm_mail);
        password=(EditText)findViewById(R.id.edt_password);
        confirm_password=(EditText)findViewById(R.id.edt_confirm_password);
        confirm_register=(Button)findViewById(R.id.btn_register);
        agree=(CheckBox)findViewById(R.id.ck_accept);
        agreement=(TextView)findViewById(R.id.agreement);
        title.setText(getString(R.string.uesr_register));
        // This screen has no right-hand title action, so that icon is taken out of the layout.
        add.setVisibility(View.GONE);

        back.setOnClickListener(this);
        confirm_register.setOnClickListener(this);
        agreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.iv_title_left:
                finish();
                break;
            case R.id.agreement:
                startActivity(new Intent(RegisterActivity.this,AgreementActivity.class));
                break;
            case R.id.btn_register:
                if (validate()){
                    // The dialog is shown only when every check passes. The error, response and
                    // JSON-failure paths in register each dismiss it.
                    dialog.show();
                    register();
                }
                break;
        }
    }
    /**
     * The checks run in order and stop at the first failure, so one tap gives at most one toast.
     * Comparisons happen after trimming and are case-sensitive. For example, " abc12 " becomes
     * "abc12", which is 5 characters and fails the minimum of 6.
     */
    private boolean validate(){
        boolean valid=false;
        mail=user_mail.getText().toString().trim();
        cfm_mail=confirm_mail.getText().toString().trim();
        psw=password.getText().toString().trim();
        confirm_pwd=confirm_password.getText().toString().trim();

        if(!checkEmail(mail)){//邮箱确认
            Toast.makeText(RegisterActivity.this, getString(R.string.edt_mail_confirm), Toast.LENGTH_SHORT).show();
        }else if(mail.equals("")){
            Toast.makeText(RegisterActivity.this, getString(R.string.edt_mail_address), Toast.LENGTH_SHORT).show();
        }else if (cfm_mail.equals("")) {
            Toast.makeText(RegisterActivity.this,getString(R.string.edt_mail_address), Toast.LENGTH_SHORT).show();
        }else if(!mail.equals(cfm_mail)){
            Toast.makeText(RegisterActivity.this, getString(R.string.error_mail), Toast.LENGTH_SHORT).show();
        }else if(psw.equals("")){
            Toast.makeText(RegisterActivity.this, getString(R.string.edt_password), Toast.LENGTH_SHORT).show();
        }else if(psw.length()<6){
            Toast.makeText(RegisterActivity.this, getString(R.string.edt_pwd), Toast.LENGTH_SHORT).show();
        }else if(confirm_pwd.equals("")){
            Toast.makeText(RegisterActivity.this, getString(R.string.edt_confirm_pwd), Toast.LENGTH_SHORT).show();
        }else if(!psw.equals(confirm_pwd)){
            Toast.makeText(RegisterActivity.this, getString(R.string.error_pwd), Toast.LENGTH_SHORT).show();
        }else if(!agree.isChecked()){
            Toast.makeText(RegisterActivity.this, getString(R.string.error_check), Toast.LENGTH_SHORT).show();
        }else{
            valid=true;
        }
        return valid;
    }
    public static boolean checkEmail(String email) {
        boolean flag = false;
        try {
            String check = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(email);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }
    private void register(){
        mail=user_mail.getText().toString().trim();
        psw=password.getText().toString().trim();
        String Lan;
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Only the language part of the locale counts. A Chinese locale from any region, such as
        // zh_TW, sends "zh-cn", and every other language sends "en-us".
        if (language.equals("zh")){
            Lan="zh-cn";
        }else{
            Lan="en-us";
        }
        // The form sends the email as username, the password, an empty name and the language code.
        OkHttpUtils.post()
                .url(Configs.RegisterURL)
                .addParams("username",mail)
                .addParams("pwd",psw)
                .addParams("name","")
                .addParams("lan",Lan)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        Toast.makeText(RegisterActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.d(getLocalClassName(), "注册注册");
                            // getString throws JSONException if status, message or totalCount is
                            // absent. The reply then goes to the catch branch and its bad-answer
                            // toast before any status is acted on.
                            JSONObject object=new JSONObject(response);
                            final String status=object.getString("status");
                            final String message=object.getString("message");
                            object.getString("totalCount");
                            if(status.equals("0")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RegisterActivity.this, Utils.getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });
                            }else if (status.equals("2")){
                                Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                                finish();
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            // Reached after any of the three status branches, so a reply that
                            // parses always closes the dialog.
                            dialog.dismiss();
                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(RegisterActivity.this, getString(R.string.bad_answer), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
