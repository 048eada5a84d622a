/*
 * A dialog configured in builder style: the chained setters only store a title, up to two content
 * strings, button labels, an image resource, a two-button flag and a click listener. When the
 * dialog is created, onCreate inflates base_dialog, then initView finds the views and sets the
 * cancel row's visibility, initData copies the stored values into them, and initEvent wires both
 * buttons to the listener. Because values are read only at that point, setters called after the
 * dialog has first been shown do not change what is on screen.
 */
package quavalia.com.yuwei.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import quavalia.com.yuwei.R;

public class MyDialog extends Dialog {

    private TextView tv_title;
    private TextView tv_content1;
    private TextView tv_content2;
    private ImageView iv_title;
    private Button btn_ok;
    private Button btn_cancel;
    private String title;
    private String content1;
    private String content2;
    private String btn_text;
    private String btn_text_2;
    private LinearLayout layout_btncancel;
    private OnBtnOnClickListener onBtnOnClickListener;
    private int imageTitle;
    /**
     * False by default, so the cancel row stays GONE unless setTwoButton(true) is called before
     * the dialog is created.
     */
    private boolean isShow = false;

    /**
     * Left is fired by btn_ok and right by btn_cancel; neither click dismisses the dialog here, so
     * the listener must do that itself.
     */
    public interface OnBtnOnClickListener {
        void onClickLeft(MyDialog dialog);

        void onClickRight(MyDialog dialog);
    }

    public MyDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public MyDialog setBtnOnClickListener(OnBtnOnClickListener onBtnOnClickListener) {
        this.onBtnOnClickListener = onBtnOnClickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog);
        // Only taps outside the dialog are blocked from cancelling it; this call does not affect
        // the back key.
        this.setCanceledOnTouchOutside(false);
        // Order matters: initData and initEvent use the view fields that initView assigns, and
        // running them first would throw a NullPointerException.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        layout_btncancel = (LinearLayout) findViewById(R.id.layout_button_cancel);
        iv_title = (ImageView) findViewById(R.id.iv_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        if (isShow) {
            layout_btncancel.setVisibility(View.VISIBLE);
        } else {
            layout_btncancel.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Each null check keeps the layout's own text for any value that was never set.
        if (title != null) {
            tv_title.setText(title);
        }
        if (content1 != null) {
            tv_content1.setText(content1);
        }
        if (content2 != null) {
            tv_content2.setText(content2);
        }
        if (btn_text != null) {
            btn_ok.setText(btn_text);
        }
        if (btn_text_2 != null) {
            btn_cancel.setText(btn_text_2);
        }
        // Zero means no image; if the resource cannot be applied, the field is reset to 0 and the
        // ImageView is left as it was.
        if (imageTitle != 0) {
            try {
                iv_title.setBackgroundResource(imageTitle);
            } catch (Exception e) {
                imageTitle = 0;
            }
        }
    }

    private MyDialog initEvent() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on either button does nothing.
                if (onBtnOnClickListener != null) {
                    onBtnOnClickListener.onClickLeft(MyDialog.this);
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnOnClickListener != null) {
                    onBtnOnClickListener.onClickRight(MyDialog.this);
                }
            }
        });
        return this;
    }


    /**
     * An overload taking String, so a String argument picks this method over Dialog's
     * setTitle(CharSequence); it only stores the text and does not call the superclass.
     */
    public MyDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Leaves content2 as it was.
     */
    public MyDialog setContent(String content1) {
        this.content1 = content1;
        return this;
    }

    public MyDialog setContent(String content1, String content2) {
        this.content1 = content1;
        this.content2 = content2;
        return this;
    }

    public MyDialog setBtnText(String text) {
        this.btn_text = text;
        return this;
    }

    /**
     * The first label goes to btn_ok and the second to btn_cancel, matching the two-argument
     * setContent order.
     */
    public MyDialog setBtnText(String text, String text_2) {
        this.btn_text_2 = text_2;
        this.btn_text = text;
        return this;
    }

    public MyDialog setImageTitle(int imageRes) {
        this.imageTitle = imageRes;
        return this;
    }

    public MyDialog setTwoButton(boolean isShow) {
        this.isShow = isShow;
        return this;
    }
}
