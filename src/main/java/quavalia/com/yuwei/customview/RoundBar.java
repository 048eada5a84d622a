/*
 * Draws an arc that grows clockwise from the top of a square view in scheduleColor. setData turns
 * a value ratio into a target sweep in degrees, and start resets the sweep and posts the first
 * redraw after the given delay. After that, each onDraw draws the current sweep and, until the
 * target is reached, posts another redraw 10 ms later and adds 6 degrees. isPaintSuccess is false
 * while this loop runs.
 */
package quavalia.com.yuwei.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import quavalia.com.yuwei.R;

public class RoundBar extends View {
    private int roundColor; //圆环颜色
    private int scheduleColor;  //进度条颜色
    private int roundWidth; //圆环宽度
    private Paint paint;    //画笔
    private float centre = 0;       //视图圆心横坐标
    private float radius = 0;       //圆环半径
    /**
     * Current sweep in degrees.
     */
    private int progress = 0;       //进度条进度
    /**
     * Target sweep from setData; while it is 0, start does nothing.
     */
    private int maxProgress = 0;        //最大进度条
    /**
     * Used only as the delay before the first frame; later frames are always 10 ms apart.
     */
    private int interval = 10;      //绘制间隔
    private RectF oval; //圆框

    /**
     * True when idle, false from start until onDraw reaches the target.
     */
    private boolean isPaintSuccess = true;

    public RoundBar(Context context) {
        // Null attrs means the defaults apply: gray, blue and a 20 px width.
        this(context, null);
    }

    public RoundBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);
        //获取自定义属性和默认值
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor,
                Color.GRAY);
        scheduleColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor,
                Color.BLUE);
        roundWidth = mTypedArray.getDimensionPixelSize(R.styleable.RoundProgressBar_roundWidth, 20);
        // Recycled once all three values have been read, as TypedArray requires.
        mTypedArray.recycle();
    }

    public RoundBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);
        //获取自定义属性和默认值
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor,
                Color.GRAY);
        scheduleColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor,
                Color.BLUE);
        roundWidth = mTypedArray.getDimensionPixelSize(R.styleable.RoundProgressBar_roundWidth, 20);
        mTypedArray.recycle();
    }

    /**
     * Only sets the target; nothing animates until start is called.
     */
    public RoundBar setData(float curValue,float maxValue){
        // Converts the ratio to degrees, e.g. 25 of 100 gives 90. Ratios above 1 exceed 360. A
        // maxValue of 0 or less gives 0, so nothing is animated.
        maxProgress = maxValue > 0 ? (int)(curValue/maxValue * 360) : 0;
        return this;
    }

    /**
     * With no target, progress and isPaintSuccess are left unchanged; otherwise progress restarts
     * at 0, so every start replays from an empty arc.
     */
    public RoundBar start(int timeSide){
        if (maxProgress > 0){
            isPaintSuccess = false;
            progress = 0;
            interval = timeSide;
            postInvalidateDelayed(interval);
        }
        return this;
    }

    private void circle(Canvas canvas) {

        paint.setStrokeWidth(roundWidth);   //设置画笔宽度

        //椭圆形
        RectF ova1 = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);

        paint.setColor(scheduleColor); //设置画笔颜色
        // A start angle of -90 is twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(ova1, -90f, progress, false, paint);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Width alone gives both centre coordinates, which works because onMeasure makes the view
        // square.
        centre = getMeasuredWidth()/2;  // 视图重心横坐标
        // The stroke is centred on the path, so it is pulled in by half its width to stay inside
        // the view; for example, width 200 and ring width 20 give centre 100 and radius 90, and
        // the stroke then spans 0 to 200.
        radius = centre - roundWidth/2;  //半径
        paint.setAntiAlias(true);   //消除锯齿
        paint.setStyle(Paint.Style.STROKE); //设置空心
        circle(canvas);
        // Steps of 6 can pass the target: with a target of 91, the draws go 0, 6, … 90, then 96,
        // and the final arc stops at 96.
        if (progress < maxProgress){
            postInvalidateDelayed(10);
            progress+=6;
        }else{
            isPaintSuccess = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too, so the view is measured square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public boolean isPaintSuccess() {
        return isPaintSuccess;
    }
}
