/*
 * A circular record button drawn entirely in onDraw: a filled outer disc, a smaller filled disc
 * centred inside it, and a stroked arc that grows clockwise from the top as progress rises. The
 * outer, inner and stroke widths come from the RecordButton styleable attributes in init. setWidth
 * can replace the two disc sizes at runtime. onMeasure reports a fixed square side taken from
 * defaultOutWidth rather than from the parent's offered size. setProgress only stores the value
 * and redraws, so callers drive the animation by calling it repeatedly.
 */
package com.callaria.superclass.homework.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.callaria.superclass.homework.R;

public class RecordButton extends View {
    private Paint bgOutPaint, bgInPaint, progressPaint;
    private Context context;
    private float inWidth;
    private float outWidth;
    private float progressWidth;
    /**
     * Side length in pixels that onMeasure reports for both width and height; starts at 80dp and
     * is replaced by setWidth.
     */
    private int defaultOutWidth;

    /**
     * Fraction of a full ring to sweep, where 1 draws the whole circle; nothing clamps it.
     */
    private float progress;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    /**
     * Converts density-independent pixels to pixels and truncates toward zero, e.g. 80dp at
     * density 2.0 gives 160.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Ignores the size inside the spec: for EXACTLY and AT_MOST it returns defaultOutWidth, and
     * only an UNSPECIFIED spec falls back to the suggested minimum.
     */
    private int getSize(int min, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        return mode != MeasureSpec.UNSPECIFIED ? defaultOutWidth : min;
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecordButton, 0, 0);

        if (typedArray == null) {
            return;
        }

        try {
            // Each dimension defaults to 0 when the attribute is absent from the layout, which
            // leaves the matching shape zero-sized.
            this.outWidth = typedArray.getDimension(R.styleable.RecordButton_outWidth, 0);
            this.inWidth = typedArray.getDimension(R.styleable.RecordButton_inWidth, 0);
            this.progressWidth = typedArray.getDimension(R.styleable.RecordButton_progressWidth, 0);
        } finally {
            typedArray.recycle();
        }

        defaultOutWidth = dp2px(context, 80);

        bgOutPaint = new Paint();
        bgOutPaint.setStyle(Paint.Style.FILL);
        bgOutPaint.setColor(Color.parseColor("#999999"));
        bgOutPaint.setAntiAlias(true);

        bgInPaint = new Paint();
        bgInPaint.setStyle(Paint.Style.FILL);
        bgInPaint.setColor(Color.parseColor("#ffffff"));
        bgInPaint.setAntiAlias(true);

        progressPaint = new Paint();
        // The stroke width is read once here, so later calls to setWidth do not change the arc
        // thickness.
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.parseColor("#ff3741"));
        progressPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawOval(0, 0, outWidth, outWidth, bgOutPaint);
        // Centres the inner disc by offsetting it half the size difference, e.g. outWidth 160 and
        // inWidth 120 place it from 20 to 140 on both axes.
        canvas.drawOval((outWidth - inWidth) / 2, (outWidth - inWidth) / 2, (outWidth - inWidth) / 2 + inWidth, (outWidth - inWidth) / 2 + inWidth, bgInPaint);
        if (progress > 0) {
            // Insetting the bounds by half the stroke keeps the whole stroke inside the outer
            // disc; -90 starts at twelve o'clock and progress 0.25 sweeps 90 degrees.
            canvas.drawArc(progressWidth / 2, progressWidth / 2, outWidth - progressWidth / 2, outWidth - progressWidth / 2, -90, 360 * progress, false, progressPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both axes use the same defaultOutWidth, so under EXACTLY or AT_MOST specs the view is
        // always square.
        setMeasuredDimension(getSize(getSuggestedMinimumWidth(), widthMeasureSpec), getSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * Each call writes the value to the error log under the tag rec-pro before scheduling a
     * redraw.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        Log.e("rec-pro", String.valueOf(progress));
        invalidate();
    }

    public void setWidth(float inWidth, float outWidth) {
        // Rounds up so the measured size covers the fractional width, e.g. 80.4 becomes 81.
        this.defaultOutWidth = (int) Math.ceil(outWidth);
        this.inWidth = inWidth;
        this.outWidth = outWidth;
        // A layout pass is needed because onMeasure reads defaultOutWidth; invalidate alone would
        // keep the old measured size.
        requestLayout();
        invalidate();
    }
}
