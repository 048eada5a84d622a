/*
 * Turns each direct child of this layout into a tab. After inflation, every child gets this layout
 * as its click listener, and a click passes that child's view id to the registered callback.
 */
package quavalia.com.yuwei.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 底部导航栏，点击某个tab时把它的id交给回调
 */
public class MyBottomLayout extends LinearLayout implements View.OnClickListener {

    public interface ICallbackListener {
        void click(int id);
    }

    private ICallbackListener callbackListener;

    public MyBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present when inflation finishes are wired; views added later in code send
        // no callback.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    public void setOnCallbackListener(ICallbackListener listener) {
        callbackListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (callbackListener != null) {
            callbackListener.click(v.getId());
        }
    }
}
