/*
 * Draws one full ring in roundColor, from the same attributes and with the same square sizing as
 * RoundBar. onDraw works out the centre and radius from the measured width and always sweeps all
 * 360 degrees. setData and start only update fields that onDraw does not read, so what is drawn
 * never changes with the data.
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

/**
 * 圆环背景 不绘制进度
 */
public class RoundBarBackground extends View {
    private int roundColor; //圆环颜色
    private int scheduleColor;  //进度条颜色
    private int roundWidth; //圆环宽度
    private Paint paint;    //画笔
    /**
     * An int, unlike RoundBar's float, so an odd width loses its half pixel: width 201 gives 100.
     */
    private int centre = 0;       //视图圆心横坐标
    private int radius = 0;       //圆环半径
    private int progress = 0;       //进度条进度
    private int max = 100;        //最大进度条
    private RectF oval; //圆框
    /**
     * Defaults until setData: a value of 20 out of 100.
     */
    private float param = 20;
    private float paramMax = 100;

    public RoundBarBackground(Context context) {
        // Null attrs gives gray, blue and a 20 px width.
        this(context, null);
    }

    public RoundBarBackground(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();

        // Same attributes as RoundBar: ring colour, progress colour and ring width, with
        // a 20 px default.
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

    public RoundBarBackground(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        // Repeats the two-argument constructor's attribute reads for callers that pass a style
        // attribute.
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
     * For example, 25 of 200 gives a param of 12.5 and a paramMax of 200.0; a maxValue of 0
     * divides as a float and yields infinity or NaN rather than throwing, and a fractional
     * maxValue such as 99.9 is cut to 99.
     */
    public RoundBarBackground setData(float curValue, float maxValue) {
        param = curValue / maxValue * 100f;
        paramMax = (int) maxValue;
        return this;
    }

    /**
     * Resets progress only and does not request a redraw.
     */
    public RoundBarBackground start() {
        progress = 0;
        return this;
    }

    private void circle(Canvas canvas) {

        paint.setStrokeWidth(roundWidth);   //设置画笔宽度

        //椭圆形
        RectF ova1 = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);

        paint.setColor(roundColor); //设置画笔颜色
        // A sweep of 360 from the top always closes the ring, whatever data was set.
        canvas.drawArc(ova1, -90f, 360f, false, paint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        centre = getMeasuredWidth() / 2;  // 视图重心横坐标
        // Integer division: a ring width of 15 subtracts 7, so width 200 gives radius 93.
        radius = centre - roundWidth / 2;  //半径
        paint.setAntiAlias(true);   //消除锯齿
        paint.setStyle(Paint.Style.STROKE); //设置空心
        circle(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is reused for the height, keeping the view square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
