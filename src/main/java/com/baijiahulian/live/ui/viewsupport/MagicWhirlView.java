/*
 * Draws a ring in the stroke color with a filled dot in the progress color on its top edge, and
 * rotates the whole drawing by mDegree around the view centre. A ValueAnimator drives mDegree from
 * 0 to 360 every 2 seconds without end. It starts on attach when whirl_auto is set, or through
 * autoMagicWhirl. cancelMagicWhirl stops it, and detaching from the window stops it too. The view
 * is always measured as an mSize square, whatever its layout asks for.
 */
package com.baijiahulian.live.ui.viewsupport;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.baijiahulian.live.ui.R;

/**
 * desc: 魔枭旋转View
 */
public class MagicWhirlView extends View {
    /**
     * Created lazily by resetAnim, and set back to null on detach so the next start builds a fresh
     * one.
     */
    private ValueAnimator mAnim;

    private Paint mStrokePaint;
    private Paint mCirclePaint;

    private int mSize;
    private int mStroke;
    private int mIndicatorStroke;

    private Path mPath;
    private boolean isAutoWhirl;
    /**
     * Current rotation in degrees, 0 to 360, written by the animator and read in onDraw.
     */
    private int mDegree;
    private int mStrokeColor;
    private int mProgressColor;


    public MagicWhirlView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        final TypedArray t = context.obtainStyledAttributes(attributeSet, R.styleable.MagicWhirlView);
        // The defaults are raw pixels, 200 and 16, used when the attribute is absent.
        mSize = t.getDimensionPixelSize(R.styleable.MagicWhirlView_whirl_size, 200);
        mStroke = t.getDimensionPixelSize(R.styleable.MagicWhirlView_whirl_stroke, 16);
        // The indicator dot diameter falls back to the ring stroke width.
        mIndicatorStroke = t.getDimensionPixelSize(R.styleable.MagicWhirlView_whirl_indicator, mStroke);

        isAutoWhirl = t.getBoolean(R.styleable.MagicWhirlView_whirl_auto, false);

        mStrokeColor = t.getColor(R.styleable.MagicWhirlView_whirl_stroke_color, 0xFF0000FF);
        mProgressColor = t.getColor(R.styleable.MagicWhirlView_whirl_progress_color, 0xFFFF0000);

        t.recycle();

        mStrokePaint = new Paint();
        updateStrokeColor();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);

        mCirclePaint = new Paint();
        updateProgressColor();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mPath = new Path();
        updateSize();
    }

    private void releaseAnim() {
        if (mAnim == null) return;
        // Stops the animator and strips its listeners but keeps the object, so resetAnim can reuse
        // it without stacking a second update listener.
        if (mAnim.isRunning()) mAnim.cancel();
        mAnim.removeAllListeners();
        mAnim.removeAllUpdateListeners();
    }

    private void resetAnim() {
        if (mAnim == null) {
            mAnim = new ValueAnimator();
        } else {
            releaseAnim();
        }

        // Linear over 2000 ms, so at 1000 ms the value is 180 and the drawing is half a turn
        // round.
        mAnim.setIntValues(0, 360);
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDegree = (int) animation.getAnimatedValue();
                invalidate();
            }
        });

        mAnim.setInterpolator(new LinearInterpolator());
        mAnim.setDuration(2000);
        mAnim.setRepeatCount(ValueAnimator.INFINITE);
    }

    private void updateProgressColor() {
        mCirclePaint.setColor(mProgressColor);
    }

    private void updateSize() {
        mStrokePaint.setStrokeWidth(mStroke);
        mCirclePaint.setStrokeWidth(mStroke);
        mPath.reset();
        // The radius leaves room for the indicator. With size 200 and indicator 16, the centre is
        // (100, 100) and the radius is 92, so the ring's top sits at y = 8.
        mPath.addCircle(mSize / 2, mSize / 2, (mSize - mIndicatorStroke) / 2, Path.Direction.CCW);
    }

    private void updateStrokeColor() {
        mStrokePaint.setColor(mStrokeColor);
    }


    public void autoMagicWhirl() {
        resetAnim();
        mAnim.start();
    }

    public void cancelMagicWhirl() {
        releaseAnim();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (isAutoWhirl) autoMagicWhirl();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        releaseAnim();
        mAnim = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // The pivot is the centre of the mSize square, so the ring spins in place and the dot
        // orbits it.
        canvas.rotate(mDegree, mSize / 2, mSize / 2);

        canvas.drawPath(mPath, mStrokePaint);

        // The dot's centre is at (width/2, indicator/2) with radius indicator/2. With the numbers
        // above that is (100, 8), radius 8, right on the ring's top point.
        canvas.drawCircle(getMeasuredWidth() / 2, mIndicatorStroke / 2, mIndicatorStroke / 2, mCirclePaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so match_parent or wrap_content in layout XML has no
        // effect.
        setMeasuredDimension(mSize, mSize);
    }


    public void setProgressColor(int progressColor) {
        mProgressColor = progressColor;
        updateProgressColor();

        invalidate();
    }

    public void setSize(int size) {
        mSize = size;
        updateSize();

        // A new size changes the measured dimensions, so layout must rerun. setStroke below leaves
        // the size unchanged and only redraws.
        requestLayout();
        invalidate();
    }

    public void setStroke(int stroke) {
        mStroke = stroke;
        updateSize();

        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        updateStrokeColor();

        invalidate();
    }
}
