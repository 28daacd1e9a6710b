/*
 * Draws an open arc whose sweep is the stored progress as a share of a full turn, starting at
 * twelve o'clock and running clockwise. setProgress clamps the value and requests a redraw. onDraw
 * recomputes the oval from the current size each time.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The ring around a voice recording's play button: the played part of the recording (0..1) as an arc.
 */
public class AudioProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mProgress;

    public AudioProgressView(Context context) {
        this(context, null);
    }

    public AudioProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp, converted to px with the screen density.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#FF7A2E"));
    }

    /** The played share of the recording; values outside 0..1 are clamped. */
    public void setProgress(float progress) {
        // Clamped to 0..1; for example, 1.3 becomes 1 and -0.2 becomes 0.
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // stroke inside the view.
        float inset = mPaint.getStrokeWidth() / 2;
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 degrees is the top. Progress 0.25 sweeps 90 degrees, from the top to the right.
        // useCenter false leaves out the lines to the centre.
        canvas.drawArc(mBounds, -90f, 360f * mProgress, false, mPaint);
    }
}
