/*
 * Draws a full circular track in belowPaintColor, and over it an arc whose sweep is ratio of a
 * full turn in paintColor. While the view is attached, a handler message loop fires every 500 ms,
 * picks a random ratio and redraws. So the arc moves on its own, and a value passed to setRatio
 * lasts only until the next tick. Both colors start fully transparent, so nothing shows until
 * setPaintColor is called.
 */
package com.baijiahulian.live.ui.viewsupport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Random;

public class MicVolumeView extends View {
    private final static int WHAT_ANIM = 0;

    private Paint mPaint;
    private int mSpeed;
    private RectF oval;

    // -- 波动
    private int mIndex;
    private int mWaveNum = 10;
    private final Random mRandom = new Random();
    /**
     * The handler holds the view only through a WeakReference, so queued messages keep no strong
     * reference to it.
     */
    private final Handler mHandler = new WorkHandler(this);
    @ColorInt
    private int paintColor = 0x00000000;
    @ColorInt
    private int belowPaintColor = 0x00000000;
    private float ratio;

    public MicVolumeView(Context context) {
        this(context, null);
    }

    public MicVolumeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicVolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);

        // The stroke width is 12 px, and onDraw pulls the radius in by this amount so the stroke
        // stays inside the view.
        mPaint.setStrokeWidth(12);

        oval = new RectF();

    }

    private void autoAnim() {
        mHandler.sendEmptyMessage(WHAT_ANIM);
    }

    private void releaseAnim() {
        mHandler.removeMessages(WHAT_ANIM);
    }

    public float getRatio() {
        return this.ratio;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        autoAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseAnim();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 弧
        final int width = getWidth();
        final int viewHeight = getHeight();
        final int height = viewHeight / 2;
        // Example: a height of 100 puts the centre at y = 50 with radius 38, and the 6 px
        // half-stroke then reaches 44 from the centre.
        final int min = height - (int) mPaint.getStrokeWidth();

        oval.set(width / 2 - min, height - min, width / 2 + min, height + min);

        mPaint.setColor(belowPaintColor);
        // Starting at 150 degrees, a negative sweep draws counter-clockwise, and -360 closes the
        // full track.
        canvas.drawArc(oval, 150, -360, false, mPaint);

        mPaint.setColor(paintColor);
        // A ratio of 0.5 sweeps -180 degrees, half of the track.
        canvas.drawArc(oval, 150, -360 * ratio, false, mPaint);
    }

    /**
     * There is no invalidate here; new colors show at the next draw, at the latest on the next 500
     * ms tick.
     */
    public void setPaintColor(@ColorInt int paintColor, @ColorInt int belowPaintColor) {
        this.paintColor = paintColor;
        this.belowPaintColor = belowPaintColor;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    private static class WorkHandler extends Handler {
        private WeakReference<MicVolumeView> view;

        private WorkHandler(MicVolumeView view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            final MicVolumeView view = this.view.get();
            if (null == view) return;

            view.mIndex = view.mRandom.nextInt(view.mWaveNum) + 1; // [1, 10]

            // Rescheduling comes first, so the loop continues on each tick until detaching removes
            // the pending message.
            view.mHandler.sendEmptyMessageDelayed(WHAT_ANIM, 500);
            // 波动，随机修改ratio
            view.setRatio((float) view.mRandom.nextInt(350)/360f);
            view.invalidate();
        }
    }
}
