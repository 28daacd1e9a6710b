/*
 * Draws a spinning loading ring: a 270-degree arc with a white-to-blue sweep gradient that rotates
 * forever. The rotation starts on the first draw and is cancelled on ON_DESTROY when the view is
 * registered as a lifecycle observer.
 */
package com.callaria.superclass.voiceevaluation2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.utils.DisplayUtils;

public class VoiceEvaluationV2LoadingView extends View implements LifecycleObserver {
    private Paint mPaint;
    private ObjectAnimator animator;

    /**
     * Only this constructor is defined, so code creating the view must pass an AttributeSet, which
     * may be null.
     */
    public VoiceEvaluationV2LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint=new Paint();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }
    /**
     * A stroke width of 6 dp, converted from the application context when the view is built.
     */
    private int paintWidth = DisplayUtils.dpToPx(Env.getApplication(),6);

    /**
     * 旋转动画
     */
    private void startRote(){
        // draw runs on every redraw, so this guard keeps a single animator instead of creating one
        // each time.
        if (animator != null) {
            return;
        }
        //定义一个旋转的动画
        animator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
        animator.setRepeatCount(ValueAnimator.INFINITE);//一直转
        animator.setInterpolator(new LinearInterpolator());//线性转
        animator.setDuration(1500);//执行时间
        animator.start();//开始动画
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        //画笔颜色
        mPaint.setColor(0xff00A5FF);
        mPaint.setStyle(Paint.Style.STROKE);
        //画笔宽度
        mPaint.setStrokeWidth(paintWidth);
        //画笔抗锯齿
        mPaint.setAntiAlias(true);
        //画笔边缘圆角
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        //渐变
        int[] colors = new int[]{Color.WHITE, 0xff00A5FF};
        // The gradient centre uses width/2 for both coordinates, which matches the arc's centre
        // for a square view. The colour is white up to 10% of the turn and blends to blue by 75%.
        SweepGradient sweepGradient = new SweepGradient(getWidth() / 2, getWidth() / 2, colors, new float[]{0.1f, 0.75f});
        mPaint.setShader(sweepGradient);
        //画弧线

        canvas.drawArc(new RectF(
                        paintWidth/2,
                        paintWidth/2,
                getWidth()-paintWidth/2,
                getHeight()-paintWidth/2),
                20,
                270,
                false,
                mPaint);
        // The arc above is inset by half the stroke width so the stroke stays inside the view. It
        // starts at 20 degrees and sweeps 270.
        startRote();
    }
}
