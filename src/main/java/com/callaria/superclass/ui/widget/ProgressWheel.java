/*
 * Draws a full pale ring and, over it, a rounded blue arc that starts at the top and runs
 * clockwise for progress degrees. setProgress clamps the value, stores it at once, and then either
 * redraws or starts a ValueAnimator from 0. While that animator runs, onDraw draws the animator's
 * current value instead of progress, so getProgress already returns the target mid-animation.
 */
package com.callaria.superclass.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc shows a progress given in degrees (0-360): callers turn a score out of 100 into
 * score * 360 / 100.
 */
public class ProgressWheel extends View {
    private static final int MAX = 360;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private ValueAnimator animator;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A stroke width of 6 dp in pixels, shared by both paints so the bar lies exactly over the
        // rim.
        float width = 6 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.parseColor("#FFE8EBF0"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#FF4A90E2"));
    }

    /** @param degrees the arc, 0-360 (values outside are held to it) */
    public void setProgress(int degrees) {
        setProgress(degrees, false);
    }

    /** @param animate whether the arc grows from 0 to the new value */
    public void setProgress(int degrees, boolean animate) {
        // Clamped to 0..360: 450 becomes 360 and -20 becomes 0.
        final int target = Math.max(0, Math.min(MAX, degrees));
        if (animator != null) {
            // A running animation is cancelled first, so onDraw stops reading its value and only
            // the new animator drives redraws.
            animator.cancel();
        }
        if (!animate) {
            progress = target;
            invalidate();
            return;
        }
        progress = target;
        animator = ValueAnimator.ofInt(0, target);
        animator.addUpdateListener(a -> invalidate());
        animator.start();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rect is inset by half the stroke, because a stroke is drawn centred on the rect's
        // edge; this keeps the ring inside the padding.
        float inset = rimPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        int shown = animator != null && animator.isRunning() ? (int) animator.getAnimatedValue() : progress;
        // An angle of -90 degrees is the top of the circle, and a positive sweep goes clockwise.
        canvas.drawArc(bounds, -90, shown, false, barPaint);
    }
}
