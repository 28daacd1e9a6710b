/*
 * Clips an image view's drawing to the largest circle centred in it. The circle path is rebuilt
 * only on a size change and reused by every draw.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView drawn inside a circle (avatars): the content is clipped to the largest circle that
 * fits the view.
 */
public class CircularImage extends AppCompatImageView {

    private final Path clipPath = new Path();

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // The radius is half the shorter side.
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first size change the path is empty, so the image draws unclipped rather than
        // clipped to nothing.
        if (clipPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        // restoreToCount returns to this exact save level, removing the clip even if super.onDraw
        // left its own saves unrestored.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
