/*
 * Draws a horizontal deviation scale with a movable cursor, plus an expanding, fading glow circle
 * when tuning completes. Layout attributes set the colors, the range (default -150 to 150) and the
 * tick division. onMeasure stores the size that every draw step reads. Callers move the cursor
 * with showUnChecked and trigger the glow with completeTuner; both run ValueAnimators that change
 * fields and call postInvalidate. onDraw then repaints the circle, baseline, ticks and cursor in
 * that order.
 */
package com.tallavel.tuner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tallavel.tuner.R;

/**
 * 音分刻度尺，游标指示当前偏差，调准后显示辉光圈
 */
public class FrequencyPointerView extends View {
    private static final String TAG = "FrequencyPointerView";

    //线条颜色
    private int lineColor;
    private int cursorColor;
    private int completeColor;
    //最小刻度
    private int mMin = -150;
    //最大刻度
    private int mMax = 150;

    //等分区段，以及区段内小区分格数
    private int mSection = 10;
    private int mPortion = 10;

    //view宽
    private int mWidth;
    //view高
    private int mHeight;
    //开始边距
    private  static final  int readingMargin = dp2px(15);
    //画笔
    private Paint mPaint;
    private Paint mCirclePaint;
    //画笔宽度
    private int mStrokeWidth;

    //最长线条长度 两种 用于XY轴  次长线条
    private int mLength1;
    /**
     * mLength1 is the major tick length and mLength2 the minor one; both include the stroke width.
     */
    private int mLength2;

    //实时变化值
    private float mRealTimeValue = 0;

    //目标量
    private float mTargetValue = 0;
    //每一份多少
    private float mPerValue = (float) (mMax - mMin) / (mSection * mPortion);
    //半径
    private int circleRadius = 0;

    private Context context;

    /**
     * Durations in milliseconds for the cursor glide and the glow expansion.
     */
    public static final int DEFAULT_ANIM_DURATION = 700;
    public static final int CIRCLE_DIFFUSION_DURATION = 2000;

    /** 调准动画执行状态 */
    private boolean isComplete = false ;

    /** 动画执行状态 */
    private boolean isAnim = false;

    /**
     * Every constructor ends here. With null attrs, each styled attribute falls back to the
     * default given in initView.
     */
    public FrequencyPointerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }


    public FrequencyPointerView(Context context) {
        this(context, null);
    }

    public FrequencyPointerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private boolean isShowValue = true;

    private void initView(AttributeSet attrs) {
        //noinspection ConstantConditions
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FrequencyPointer);
        lineColor = ta.getColor(R.styleable.FrequencyPointer_lineColor, Color.BLACK);
        cursorColor = ta.getColor(R.styleable.FrequencyPointer_cursorColor, Color.RED);
        completeColor = ta.getColor(R.styleable.FrequencyPointer_completeColor, getResources().getColor(R.color.tuner_complete_color));
        // The range and division attributes default to the field initializers: -150, 150, 10 and
        // 10.
        mMin = ta.getInt(R.styleable.FrequencyPointer_min, mMin);
        mMax = ta.getInt(R.styleable.FrequencyPointer_max, mMax);
        mSection = ta.getInt(R.styleable.FrequencyPointer_section, mSection);
        mPortion = ta.getInt(R.styleable.FrequencyPointer_portion, mPortion);


        // The TypedArray is recycled only after every attribute has been read from it.
        ta.recycle();
        //初始化值
        mStrokeWidth = dp2px(1);
        mLength1 = mStrokeWidth + dp2px(16);
        mLength2 = mStrokeWidth + dp2px(8);

        // The circle paint's color is fixed here; completeTuner varies only its alpha.
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setColor(completeColor);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Style, width and color are reset on every frame because drawScales and drawCursor change
        // the shared mPaint. The circle is drawn first so the scale and cursor stay on top of the
        // glow.
        super.onDraw(canvas);
        //设置线条 画笔
        mPaint.setStyle(Paint.Style.STROKE);
        //设置笔画宽度
        mPaint.setStrokeWidth(mStrokeWidth);
        //设置笔的颜色
        mPaint.setColor(lineColor);

        //画圆
        drawCircle(canvas);
        //画XY横线
        drawLine(canvas, readingMargin, mHeight - mStrokeWidth * 5, true, mWidth - (2 * readingMargin));
        //画XY竖线
        drawScales(canvas);
        //画游标
        drawCursor(canvas);
    }
    /**
     * 2.画辉光圈
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        // Centered in the view; a radius of 0 draws nothing visible.
        canvas.drawCircle(mWidth / 2, (mHeight) / 2, circleRadius, mCirclePaint);
    }

    /**
     * 3.画XY竖线
     *
     * @param canvas
     */
    private void drawScales(Canvas canvas) {
        // Example at density 1 with width 330: the track is 300 px, sectionWidth is 30 and
        // portionWidth is 3. With range -150 to 150, sectionNum is 300/10 = 30 by integer
        // division, so the labels read -150, -120, up to 150.
        float sectionWidth = (float) (mWidth - 2 * readingMargin) / mSection;
        float portionWidth = (sectionWidth / mPortion);
        int allNum = mMax - mMin;
        int sectionNum = allNum / mSection;
        // This overrides the width and style that onDraw set, and the cursor then draws with these
        // settings.
        mPaint.setStrokeWidth((float) (mStrokeWidth * 1.5));
        // 设置绘制文本的字号大小
        mPaint.setTextSize(24.0f);
        // 设置绘制时的样式
        mPaint.setStyle(Paint.Style.FILL);
        // 对齐方式
        mPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // Top is negative, so subtracting half of top plus bottom centers the text vertically on a
        // point 25 dp below the view's middle.
        int baseLineY = (int) (mHeight / 2 + dp2px(25) - top / 2 - bottom / 2);//基线中间点的y轴计算公式

        for (int i = 0; i < mSection; i++) {
            for (int j = 0; j < mPortion; j++) {
                // j == 0 marks a section start, which gets a long tick and a label; other j values
                // get short ticks. Ticks start 5 dp below the middle and rise through the negative
                // length.
                if (j == 0) {
                    if (i == mSection / 2) {
                        drawLine(canvas, readingMargin + i * sectionWidth, mHeight / 2 + dp2px(5), false, -mLength1);
                        canvas.drawText(String.valueOf(mMin + i * sectionNum), readingMargin + i * sectionWidth, baseLineY, mPaint);
                    } else {
                        drawLine(canvas, readingMargin + i * sectionWidth, mHeight / 2 + dp2px(5), false, -mLength1);
                        canvas.drawText(String.valueOf(mMin + i * sectionNum), readingMargin + i * sectionWidth, baseLineY, mPaint);
                    }
                } else {
                    drawLine(canvas, readingMargin + i * sectionWidth + j * portionWidth, mHeight / 2 + dp2px(5), false, -mLength2);
                }
            }
        }

        // The loops draw only the start of each section, so the tick and label at the right end
        // are added here.
        drawLine(canvas, readingMargin + mSection * sectionWidth, mHeight / 2 + dp2px(5), false, -mLength1);
        canvas.drawText(String.valueOf(mMin + mSection * sectionNum), readingMargin + mSection * sectionWidth, baseLineY, mPaint);
    }

    /**
     * @param draw  绘制视图的画布
     * @param x     绘制X的起点位置
     * @param y     绘制Y的起始位置
     * @param isX   是否是x轴
     * @param length 线条长度
     */
    protected void drawLine(Canvas draw, float x, float y, boolean isX,
                            float length) {
        // isX picks a horizontal line running right by length; otherwise the line is vertical. A
        // negative length draws up or left.
        if (isX) {
            // X轴横线
            draw.drawLine(x, y, x + length, y, mPaint);// 横线
        } else {
            // Y轴竖线
            draw.drawLine(x, y, x, y + length, mPaint);// 竖线
        }
    }

    /**
     * 4.画游标
     *
     * @param canvas
     */
    protected void drawCursor(Canvas canvas) {
        // mPaint stays in cursorColor after this, which is why onDraw restores lineColor on the
        // next frame.
        mPaint.setColor(cursorColor);
        // Maps the value linearly onto the track. With -150 to 150, a value of 0 lands at margin
        // plus half the track (the center), and 75 lands at three quarters.
        float xPosition = readingMargin + (mRealTimeValue - mMin) / (mMax - mMin) * (mWidth - 2 * readingMargin);
        // Draws a vertical bar from the top to just above the baseline, with 2 dp horizontal caps
        // at both ends.
        canvas.drawLine(xPosition, mStrokeWidth, xPosition, mHeight - mStrokeWidth * 6, mPaint);
        canvas.drawLine(xPosition - dp2px(1), mStrokeWidth, xPosition + dp2px(1), mStrokeWidth, mPaint);
        canvas.drawLine(xPosition - dp2px(1), mHeight - mStrokeWidth * 6, xPosition + dp2px(1), mHeight - mStrokeWidth * 6, mPaint);
    }


    /**
     * 游标移动
     *
     */
    public void showUnChecked(final float targetValue) {
        // Calls that arrive while either animation is running are dropped, not queued.
        if (!isAnim)
        {
            isAnim = true;
            ValueAnimator va = ValueAnimator.ofFloat(0, 1.0f).setDuration(DEFAULT_ANIM_DURATION);
            va.setInterpolator(new LinearInterpolator());
            va.start();
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // Targets at or beyond the fixed bounds of ±150 snap the cursor there at once,
                    // whatever mMin and mMax are.
                    if (targetValue >= 150) {
                        mRealTimeValue=150 ;
                    }else if(targetValue<= -150){
                        mRealTimeValue=-150;
                    }else {
                        // mRealTimeValue changes every frame, so each step covers the fraction
                        // value of the remaining gap. Moving from 0 toward 60, value 0.5 gives 30,
                        // then 0.75 gives 52.5, and value 1 lands exactly on 60.
                        mRealTimeValue = mRealTimeValue + (targetValue - mRealTimeValue) * value;
                    }

                    if (value >= 1.0f) {
                        isAnim = false;
                    }
                    postInvalidate();
                }
            });
        }
    }
    /**
     * 调准了，结束时的动画
     * 辉光圈
     *
     * */
    public void completeTuner()
    {
        // isComplete stops the glow from restarting while it runs. isAnim is also set, so cursor
        // moves are ignored for those 2 seconds.
        if (!isComplete) {
            isComplete = true;
            isAnim = true;
            ValueAnimator va = ValueAnimator.ofFloat(0, 1.0f).setDuration(CIRCLE_DIFFUSION_DURATION);
            va.setInterpolator(new LinearInterpolator());
            va.start();
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // The radius grows to half the width plus half the height while alpha falls
                    // from 255 to 0, so the circle fades as it spreads.
                    circleRadius = (int) ((mWidth / 2 + mHeight/2) * value );
                    mCirclePaint.setAlpha((int) ((1- value)*255));
                    // The last frame resets the radius and alpha, so the next draw shows no circle
                    // and a later glow starts fully opaque.
                    if (value >= 1.0f) {
                        isAnim = false;
                        isComplete = false;
                        circleRadius = 0;
                        mCirclePaint.setAlpha(255);
                    }
                    postInvalidate();
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes default to 300 × 100 px, and mWidth and mHeight feed every draw step.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取控件的宽度
        mWidth = measureDimension(300, widthMeasureSpec);
        //获取控件的高度
        mHeight = measureDimension(100, heightMeasureSpec);
        //设置控件大小
        setMeasuredDimension(mWidth, mHeight);
    }


    //计算控件大小
    public int measureDimension(int defaultSize, int measureSpec) {
        // EXACTLY takes the given size and AT_MOST caps the default by it, so wrap_content in a
        // 1080 px parent gives 300. UNSPECIFIED keeps the default.
        int result = defaultSize;
        int type = MeasureSpec.getMode(measureSpec);//获取测量模式
        int size = MeasureSpec.getSize(measureSpec);
        switch (type) {
            case MeasureSpec.EXACTLY://精确测量模式所有的都是精确地，不存在可变因素
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, size);
                break;
            case MeasureSpec.UNSPECIFIED://一个比较罕见的模式。父控件没有对当前的View施加任何的限制，可以随便用大小
                break;
        }
        return result;
    }

    /**
     * dp  2  px
     *
     * @param dpValue
     * @return
     */
    private static int dp2px(int dpValue) {
        // Uses the system display metrics, so it can run in a static initializer without a
        // context.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                Resources.getSystem().getDisplayMetrics());

    }

    /**
     * sp  2  px
     *
     * @param spValue
     * @return
     */
    private static int sp2px(int spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                Resources.getSystem().getDisplayMetrics());

    }
}
