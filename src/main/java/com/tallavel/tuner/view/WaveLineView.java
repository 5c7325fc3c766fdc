/*
 * A decorative sine line that scrolls sideways. The frame runnable reposts itself every 30 ms,
 * moves the offset by the speed and redraws, and onDraw traces the sine in 4-pixel steps from that
 * offset. It moves only after startAnim, and detaching from the window ends the chain.
 */
package com.tallavel.tuner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 频谱图：一条移动的正弦波线
 */
public class WaveLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    //移动速度，像素每秒，负数向左移动
    private float moveSpeed;
    //波形的水平偏移
    private float offset;
    //每帧的间隔，毫秒
    private static final int FRAME_MILLIS = 30;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Example: a speed of -200 px/s moves the offset by -6 px per frame.
            offset += moveSpeed * FRAME_MILLIS / 1000f;
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.rgb(0, 200, 255));
    }

    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public void startAnim() {
        // Removing first keeps a single chain running; calling startAnim twice would otherwise
        // double the speed.
        removeCallbacks(frame);
        post(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float middle = getHeight() / 2f;
        // Two waves across the view.
        float waveLength = Math.max(width / 2f, 1);
        // The path is reused, so the previous frame's line is cleared here.
        path.reset();
        for (int x = 0; x <= width; x += 4) {
            // The amplitude is 0.6 of half the height. Example: a height of 200 puts y between 40
            // and 160.
            float y = middle + middle * 0.6f * (float) Math.sin(2 * Math.PI * (x - offset) / waveLength);
            if (x == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
