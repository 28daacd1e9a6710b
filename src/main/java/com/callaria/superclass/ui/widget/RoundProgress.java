/*
 * Circular progress indicator. onDraw paints a full background circle in roundColor, then an arc
 * in progressColor whose sweep is progress out of max times 360 degrees. Colors, widths, max,
 * style, start angle and rounded caps come from the SimpleRoundProgress styleable attributes. The
 * synchronized setters store the new value and call postInvalidate.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.ui.R;

public class RoundProgress extends View {

    private Paint paint;

    private int roundColor;

    private int progressColor;

    private float progressWidth;

    private float roundWidth;

    private int max;

    private int progress;

    /**
     * When true, applyStrokeCap gives the paint round caps, so the ends of the arc are rounded.
     */
    private boolean cornerCircle;

    /**
     * STROKE draws a ring and an arc; FILL draws a filled circle and a pie wedge.
     */
    private int style;

    public static final int STROKE = 0;

    public static final int FILL = 1;

    /**
     * Degrees as Canvas.drawArc reads them, clockwise from the 3 o'clock position, so the default
     * of 90 starts at the bottom.
     */
    private int startAngle = 90;

    public RoundProgress(Context context) {
        this(context, null);
    }

    public RoundProgress(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundProgress(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        paint = new Paint();

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SimpleRoundProgress);
        roundColor = typedArray.getColor(R.styleable.SimpleRoundProgress_srp_roundColor, Color.RED);
        roundWidth = typedArray.getDimension(R.styleable.SimpleRoundProgress_srp_roundWidth, 5);
        progressColor = typedArray.getColor(R.styleable.SimpleRoundProgress_srp_progressColor, Color.GREEN);
        progressWidth = typedArray.getDimension(R.styleable.SimpleRoundProgress_srp_progressWidth, roundWidth);
        max = typedArray.getInteger(R.styleable.SimpleRoundProgress_srp_max, 100);
        style = typedArray.getInt(R.styleable.SimpleRoundProgress_srp_style, 0);
        startAngle = typedArray.getInt(R.styleable.SimpleRoundProgress_srp_startAngle, 90);
        cornerCircle = typedArray.getBoolean(R.styleable.SimpleRoundProgress_srp_cornerCircle, false);
        typedArray.recycle();
        applyStrokeCap();
    }

    private void applyStrokeCap() {
        if (cornerCircle) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    public synchronized int getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = getWidth() / 2;
        // Derived from the width only and inset by half the stroke so the ring stays inside the
        // view: a width of 100 and a roundWidth of 10 give center 50 and radius 45.
        int radius = (int) (center - (roundWidth / 2));
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        paint.setAntiAlias(true);
        switch (style) {
            case STROKE:
                paint.setStyle(Paint.Style.STROKE);
                break;
            case FILL:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
        }
        canvas.drawCircle(center, center, radius, paint);

        paint.setStrokeWidth(progressWidth);
        paint.setColor(progressColor);
        RectF rectF = new RectF(center - radius, center - radius, center + radius, center + radius);
        // Integer math that multiplies before dividing: progress 25 of max 100 sweeps 90 degrees.
        // A max of 0 draws no arc instead of dividing by zero.
        int sweepAngle = max == 0 ? 0 : progress * 360 / max;
        switch (style) {
            case STROKE:
                canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
                break;
            case FILL:
                // useCenter set to true closes the arc through the center, which produces a pie
                // slice in FILL mode.
                canvas.drawArc(rectF, startAngle, sweepAngle, true, paint);
                break;
        }
    }

    public synchronized void setAnticlockwiseProgress(int progress) {
        if (progress > max) {
            progress = max;
        }

        // Stored negated so drawArc gets a negative sweep and the arc runs counterclockwise from
        // startAngle; progress 30 of 100 sweeps -108 degrees.
        this.progress = -progress;
        postInvalidate();
    }

    public synchronized void setMax(int max) {
        if (max < 0) throw new IllegalArgumentException("max not less than 0");
        this.max = max;
    }

    public synchronized void setProgress(int progress) {
        // Negative values throw in debug builds and are clamped to 0 otherwise; values above max
        // are clamped to max.
        if (progress < 0) {
            if (Env.isDebug) {
                throw new IllegalArgumentException("progress not less than 0");
            } else {
                progress = 0;
            }
        }

        if (progress > max) {
            progress = max;
        }

        this.progress = progress;
        postInvalidate();
    }

    public synchronized void setProgressColor(int color) {
        this.progressColor = color;
        postInvalidate();
    }
}
