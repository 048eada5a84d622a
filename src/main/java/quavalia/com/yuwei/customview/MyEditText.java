/*
 * An EditText that makes itself its own touch listener in every constructor and reports taps on
 * its right compound drawable to a MyOnClickListener. onTouch acts only on finger-up, only when a
 * right drawable exists, and only when the touch x falls inside the drawable's strip at the right
 * edge. It consumes the event only when a listener is there to handle it.
 */
package quavalia.com.yuwei.customview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class MyEditText extends EditText implements View.OnTouchListener {

    public interface MyOnClickListener {
        public void OnClick(View v);
    }

    private MyOnClickListener onClickListener;      //输入框右侧按钮 监听器

    public MyEditText(Context context) {
        super(context);
        setListener();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setListener();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setListener();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setListener();
    }

    /**
     * Writes the same field as setRDClickListener; whichever of the two is called last wins.
     */
    public void setRightDrawableClickListener(MyOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Any later setOnTouchListener call on this view replaces this handler, and drawable taps then
     * stop being reported.
     */
    public void setListener() {
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Index 2 of getCompoundDrawables is the right drawable, in left, top, right, bottom
        // order.
        if ((event.getAction() == MotionEvent.ACTION_UP) && (getCompoundDrawables()[2] != null)) {

            // For example, with width 500, right padding 20 and a 40 px drawable, only touches
            // with x above 440 count.
            if (event.getX() > getWidth() - getPaddingRight() - getCompoundDrawables()[2].getIntrinsicWidth()) {

                if (onClickListener != null) {
                    onClickListener.OnClick(v);
                    return true;
                }
            }
        }
        // Returning false lets normal EditText handling, such as focus and cursor placement, run
        // for every other touch.
        return false;
    }

    public void setRDClickListener(MyOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
