/*
 * Draws two filled concentric circles in a light blue shade whose radii grow with the voice level
 * (1 to MAX_LEVLE). A repeating animation shrinks and restores them to give a breathing pulse. The
 * animation runs only while the view is visible and is cancelled when the view is detached.
 */
package com.callaria.superclass.homework.oldexercisev1.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.callaria.superclass.homework.R;

public class VoiceSimulateView extends View {

    /**
     * Top of the level range; setVoiceLevle clamps to it, and the draw scales use it as the
     * divisor.
     */
    public static final int MAX_LEVLE = 5;

    private int currentLevel = 1;
    private PointF mCenter;
    private Paint mPaint;
    /**
     * Current pulse amount in the range 0..MAX_SWING, subtracted from both radius scales as a
     * fraction of maxRadius.
     */
    private float delta;
    private float referRation = 1.0F;
    private float bigMaxScaleRation = referRation;
    private float bigMinScaleRation = 0.94F;
    private float smallMaxScaleRation = 0.8023F;
    private float smallMinScaleRation = 0.6766F;

    private int maxRadius;
    private static final float MAX_SWING = 0.05F;
    private ValueAnimator animator;

    public VoiceSimulateView(Context context) {
        super(context);
        init(context, null);
    }

    public VoiceSimulateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VoiceSimulateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void initAnimators() {
        animator = new ValueAnimator();

        animator.setDuration(3 * 250);
        animator.setObjectValues(0F);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // The evaluator ignores the start and end values and turns the fraction into a triangle
        // wave: 0 at the start, 1 at the half-way point and 0 at the end, over each 750 ms cycle.
        animator.setEvaluator(new TypeEvaluator<Float>() {
            @Override
            public Float evaluate(float fraction, Float startValue, Float endValue) {
                if (fraction <= 0.5F) {
                    return fraction * 2;
                } else {
                    return (2.0F - 2 * fraction);
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                delta = (Float) animation.getAnimatedValue() * MAX_SWING;
                postInvalidate();
            }
        });
    }

    /**
     * Showing the view starts the pulse and hiding it cancels it. The null checks below guard
     * calls made before the animator exists.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == View.VISIBLE) {
            startViewAnimation();
        } else {
            stopViewAnimation();
        }
    }

    private void stopViewAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    private void startViewAnimation() {
        if (animator != null) {
            animator.start();
        }
    }

    public void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.common_lightblue_color));

        initAnimators();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre and radius are worked out from the view's size on draw and then reused; they
        // are computed again only if they are still zero or negative.
        if (mCenter == null || mCenter.x <= 0) {
            mCenter = new PointF(getWidth() / 2, getHeight() / 2);
        }

        if (maxRadius <= 0) {
            maxRadius = Math.min(getWidth(), getHeight()) / 2;
        }

        mPaint.setAlpha(20);
        // The outer scale goes from 0.94 to 1.0 across the levels. At level 3 it is 0.94 +
        // 0.06*3/5 = 0.976, and the pulse then subtracts maxRadius*delta.
        float bgLevleScale = bigMinScaleRation + (bigMaxScaleRation - bigMinScaleRation) * currentLevel / MAX_LEVLE;
        canvas.drawCircle(mCenter.x, mCenter.y, maxRadius * bgLevleScale - maxRadius * delta, mPaint);

        mPaint.setAlpha(30);
        // The inner scale goes from 0.6766 to 0.8023. At level 3 it is 0.6766 + 0.1257*3/5 ≈
        // 0.752, minus delta; an alpha of 30 makes it more opaque than the outer circle.
        bgLevleScale = smallMinScaleRation + (smallMaxScaleRation - smallMinScaleRation) * currentLevel / MAX_LEVLE;
        canvas.drawCircle(mCenter.x, mCenter.y, maxRadius * (bgLevleScale - delta), mPaint);
    }

    /**
     * 设置音量大小
     * 取值范围[1, MAX_LEVLE]
     * @param level 音量的层级
     */
    public void setVoiceLevle(int level) {
        // Out-of-range levels are clamped, not rejected, so any int is accepted.
        if (level < 1) {
            level = 1;
        } else if(level > MAX_LEVLE) {
            level = MAX_LEVLE;
        }

        currentLevel = level;
        postInvalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopViewAnimation();
        super.onDetachedFromWindow();
    }
}
