/*
 * Draws a circular record button as a grey outer disc with a white disc centred inside it. A red
 * arc starts at twelve o'clock and runs clockwise, sweeping progress times 360 degrees. Diameters
 * and the stroke width come from XML attributes, and setWidth can replace the diameters at
 * runtime. Any measure mode other than UNSPECIFIED sizes the view to defaultOutWidth, which is
 * 80dp until setWidth changes it.
 */
package com.valdenix.course.aisearch.camera.view;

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

import com.valdenix.course.R;

// 录制按钮自定义 view
public class RecordButton extends View {

    private Context context;
    /**
     * Outer diameter in pixels. Drawing always uses a square of this size anchored at the view's
     * top left, whatever size was measured.
     */
    private float outWidth;
    private float inWidth;
    private float progressWidth;
    /**
     * Fraction of a full turn: 1 draws the complete ring, and zero or less draws no arc.
     */
    private float progress;
    private Paint bgOutPaint;
    private Paint bgInPaint;
    private Paint progressPaint;
    // 默认外圈大小
    private int defaultOutWidth;

    public RecordButton(final Context context) {
        this(context, null);
    }

    public RecordButton(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(this.context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        // Missing attributes leave each dimension at 0, which draws nothing until setWidth
        // supplies sizes.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecordButton, 0, 0);
        if (ta == null) {
            return;
        }
        try {
            outWidth = ta.getDimension(R.styleable.RecordButton_outWidth, 0);
            inWidth = ta.getDimension(R.styleable.RecordButton_inWidth, 0);
            progressWidth = ta.getDimension(R.styleable.RecordButton_progressWidth, 0);
        } finally {
            ta.recycle();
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
        // The stroke width equals progressWidth, which is why onDraw insets the arc's bounds by
        // half of it.
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.parseColor("#ff3741"));
        progressPaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.drawOval(0, 0, outWidth, outWidth, bgOutPaint);
        // The inner disc is centred by offsetting it (outWidth - inWidth) / 2. For example, outer
        // 200 and inner 120 give bounds from 40 to 160.
        canvas.drawOval((outWidth - inWidth) / 2, (outWidth - inWidth) / 2, (outWidth - inWidth) / 2 + inWidth, (outWidth - inWidth) / 2 + inWidth, bgInPaint);
        if (progress > 0) {
            // Half-stroke insets keep the stroke inside the outer disc. The sweep starts at -90
            // degrees, which is the top, so progress 0.25 sweeps 90 degrees to three o'clock. With
            // useCenter false it draws an open arc rather than a wedge.
            canvas.drawArc(progressWidth / 2, progressWidth / 2, outWidth - progressWidth / 2, outWidth - progressWidth / 2, -90, progress * 360, false, progressPaint);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();
        width = getSize(width, widthMeasureSpec);
        height = getSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY and AT_MOST both return defaultOutWidth and ignore the size carried in the spec.
     * Only UNSPECIFIED falls back to the suggested minimum.
     */
    private int getSize(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        if (mode != MeasureSpec.UNSPECIFIED) {
            return defaultOutWidth;
        }
        return defaultSize;
    }

    /**
     * Converts using the display density and truncates toward zero. At density 2, 80dp gives 160
     * px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Logs each value and then redraws. No size change is involved, so no layout is requested.
     */
    public void setProgress(final float progress) {
        this.progress = progress;
        Log.e("rb-pro", String.valueOf(progress));
        invalidate();
    }

    public void setWidth(float currInWidth, float currOutWidth) {
        // Rounds up so the measured box covers a fractional diameter, for example 150.4 becomes
        // 151. requestLayout picks up the new size and invalidate redraws, while progressWidth
        // keeps its XML value.
        this.defaultOutWidth = (int) Math.ceil(currOutWidth);
        this.inWidth = currInWidth;
        this.outWidth = currOutWidth;
        requestLayout();
        invalidate();
    }
}
