/*
 * onMeasure rebuilds a rounded path matching the measured size, and onDraw clips the canvas to
 * that path before the image draws.
 */
package com.callaria.superclass.gtpicker.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image drawn inside a rectangle with rounded corners (2dp): the album covers of the picker's
 * album list.
 */
public class RoundedRectangleImageView extends AppCompatImageView {

    private final float mRadius;
    private final Path mRoundedRectPath = new Path();
    private final RectF mRectF = new RectF();

    public RoundedRectangleImageView(Context context) {
        this(context, null);
    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 2dp in pixels; at density 3 this is 6px.
        mRadius = 2.0f * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rebuilt on every measure, so the path follows size changes and exists before the first
        // draw.
        mRectF.set(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight());
        mRoundedRectPath.reset();
        mRoundedRectPath.addRoundRect(mRectF, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw keeps the image inside the rounded corners. Clipping after
        // would have no effect on what was already drawn.
        canvas.clipPath(mRoundedRectPath);
        super.onDraw(canvas);
    }
}
