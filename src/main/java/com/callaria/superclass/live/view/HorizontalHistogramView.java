/*
 * Draws a horizontal bar chart: a vertical divider, one gradient-filled bar per value with its
 * name on the left, its value text after the bar (optionally over a background drawable), and five
 * tick labels along the bottom. setValues copies the list, derives the axis maximum and row count,
 * then requests layout and redraw. onMeasure computes the height from the row count, the widest
 * name and the width left for bars. onDraw must draw the divider first because every bar starts at
 * the divider's right edge, and per-row positions pass between the draw helpers through shared
 * fields rather than parameters.
 */
package com.callaria.superclass.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.callaria.superclass.live.R;

import java.util.ArrayList;
import java.util.List;

public class HorizontalHistogramView extends View {

    /**
     * Number of tick labels on the bottom axis; each marks another fifth of mMax and of mMaxWidth.
     */
    private static final int X_COUNT = 5;
    /**
     * Step that mMax is rounded up to, which keeps mMax / X_COUNT an exact integer.
     */
    private static final int UNIT = 10;

    /**
     * Axis maximum: at least 10 and a multiple of UNIT once resetValues has run.
     */
    private int mMax;
    /**
     * Row count; each row takes two mItemWidth units (a gap and a bar), and one closing gap
     * follows the last row.
     */
    private int mCount;
    private Paint mPaint;
    /**
     * Pixel width a bar reaches when its value equals mMax; set in onMeasure.
     */
    private float mMaxWidth;
    private int mStartColor;
    private int mEndColor;
    private List<ValueHolder> mValues = new ArrayList<>();
    /**
     * Width of the bar being drawn, written by drawHistogramItems and read by drawHistogram and
     * drawHistogramAnnotation.
     */
    private float mPercentWidth;
    // 纵坐标文字的最大宽度
    private float mYTextWidth;
    private float mYTextBaseLine;
    private int mDivideWidth;
    private Paint mXTextPaint;
    private Paint mYTextPaint;
    private int mXTextColor;
    private int mYTextColor;
    private int mDescTextColor;
    private Paint.FontMetrics mXFontMetrics;
    private Paint.FontMetrics mYFontMetrics;
    private int mDescTextSize;
    private float mDescTextBaseLine;
    private RectF mRect;
    private RectF mItemRect;
    private Paint mDescTextPaint;
    private int mXTextSize;
    private int mYTextSize;
    private Drawable mDescIcon;
    private int mDescMargin;
    /**
     * Vertical center of the current row, shared between the helpers in the same way as
     * mPercentWidth.
     */
    private float mItemCenterY;
    private int mItemWidth;
    private Paint.FontMetrics mDescFontMetrics;
    /**
     * Width of five characters of description text, kept free to the right of the longest bar.
     */
    private float mDefRightPadding;
    /**
     * Gap between the name column and the divider, one digit wide.
     */
    private float mYTextMargin;

    public HorizontalHistogramView(Context context) {
        this(context, null);
    }

    public HorizontalHistogramView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalHistogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainAttributes(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mStartColor);
        mPaint.setStyle(Paint.Style.FILL);

        mXTextPaint = new Paint();
        mXTextPaint.setTextSize(mXTextSize);
        mXTextPaint.setAntiAlias(true);
        mXTextPaint.setColor(mXTextColor);
        mXTextPaint.setTextAlign(Paint.Align.RIGHT);
        mXFontMetrics = mXTextPaint.getFontMetrics();

        mYTextPaint = new Paint();
        mYTextPaint.setTextSize(mYTextSize);
        mYTextPaint.setAntiAlias(true);
        mYTextPaint.setColor(mYTextColor);
        mYFontMetrics = mYTextPaint.getFontMetrics();

        mDescTextPaint = new Paint();
        mDescTextPaint.setTextSize(mDescTextSize);
        mDescTextPaint.setAntiAlias(true);
        mDescTextPaint.setColor(mDescTextColor);
        mDescFontMetrics = mDescTextPaint.getFontMetrics();

        mRect = new RectF();
        mItemRect = new RectF();

        mDefRightPadding = mDescTextPaint.measureText("XXXXX");
        mYTextMargin = mYTextPaint.measureText("0");
    }

    private void obtainAttributes(Context context, @Nullable AttributeSet attrs) {
        // With no attrs the method returns before reading, so sizes, colors and margins stay 0 and
        // the icon stays null.
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalHistogramView);
        // Fallback values are pixel sizes used when an attribute is absent from the XML.
        mItemWidth = ta.getDimensionPixelSize(R.styleable.HorizontalHistogramView_histogram_width, 80);
        mDivideWidth = ta.getDimensionPixelSize(R.styleable.HorizontalHistogramView_histogram_divider_width, 10);
        mDescMargin = ta.getDimensionPixelSize(R.styleable.HorizontalHistogramView_histogram_desc_margin, 20);

        mXTextSize = ta.getDimensionPixelSize(R.styleable.HorizontalHistogramView_histogram_textSize_x, 40);
        mYTextSize = ta.getDimensionPixelSize(R.styleable.HorizontalHistogramView_histogram_textSize_y, 80);
        mDescTextSize = ta.getDimensionPixelSize(R.styleable.HorizontalHistogramView_histogram_textSize_desc, 60);

        mXTextColor = ta.getColor(R.styleable.HorizontalHistogramView_histogram_textColor_x, Color.BLACK);
        mYTextColor = ta.getColor(R.styleable.HorizontalHistogramView_histogram_textColor_y, Color.BLACK);
        mDescTextColor = ta.getColor(R.styleable.HorizontalHistogramView_histogram_textColor_desc, Color.BLACK);

        mStartColor = ta.getColor(R.styleable.HorizontalHistogramView_histogram_startColor, Color.BLUE);
        mEndColor = ta.getColor(R.styleable.HorizontalHistogramView_histogram_endColor, Color.RED);

        mDescIcon = ta.getDrawable(R.styleable.HorizontalHistogramView_histogram_desc_bg);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are laid out as gap, bar, gap, bar, …, gap, giving 2n+1 units, plus one line of
        // tick text; for 3 values and mItemWidth 80 that is 7 * 80 = 560 plus the tick text
        // height.
        int height = (mCount * 2 + 1) * mItemWidth + (int) (mXFontMetrics.bottom - mXFontMetrics.top);
        mYTextWidth = 0f;
        // The widest non-empty name sets the name column width, which right-aligns the names and
        // places the divider.
        for (ValueHolder item : mValues) {
            if (TextUtils.isEmpty(ValueHolder.nameOf(item))) {
                continue;
            }
            float width = mYTextPaint.measureText(ValueHolder.nameOf(item));
            if (width > mYTextWidth) {
                mYTextWidth = width;
            }
        }
        // Width is taken from the spec whatever its mode; heightMeasureSpec is not consulted.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);

        // Space for the longest bar: the measured width less both paddings, the name column and
        // its gap, the reserved description width and three description margins, which match how
        // far the annotation reaches past a bar end.
        mMaxWidth = getMeasuredWidth() - getPaddingLeft() - mYTextWidth - mYTextMargin - getPaddingRight() - mDefRightPadding - mDescMargin * 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: drawDivider sets mRect, whose right edge is where each bar and its
        // annotation start.
        drawDivider(canvas);
        drawHistogramItems(canvas);
        drawXAXis(canvas);
    }

    private void drawXAXis(Canvas canvas) {
        for (int i = 0; i < X_COUNT; i++) {
            // Labels are right-aligned, so each ends at its tick position; with mMax 40 they read
            // 8, 16, 24, 32, 40, and subtracting the negative top puts the text's top at the
            // bottom of the 2n+1 row units.
            canvas.drawText(String.valueOf(mMax / X_COUNT * (i + 1)),
                    getPaddingLeft() + mYTextWidth + mYTextMargin + mMaxWidth / X_COUNT * (i + 1),
                    getPaddingTop() + mItemWidth * (mCount * 2 + 1) - mXFontMetrics.top,
                    mXTextPaint);
        }
    }

    private void drawHistogramItems(Canvas canvas) {
        if (mMax < 0) {
            return;
        }
        for (int i = 0; i < mValues.size(); i++) {
            // mMax 0 gives every bar zero width.
            if (mMax == 0) {
                mPercentWidth = 0;
            } else {
                // Computed in float because mMaxWidth is float: value 20 with mMax 40 fills half
                // of mMaxWidth.
                mPercentWidth = mMaxWidth * mValues.get(i).getValue() / mMax;
            }

            // 条目中心位置，baseLine从y = 0的位置开始计算
            mItemCenterY = mItemWidth * (2 * i + 1) + (float) mItemWidth / 2;
            // Baseline that centers the text's ascent-to-descent box on the row center; ascent is
            // negative, so with ascent -30 and descent 8 the baseline is center + 19 - 8 = center
            // + 11.
            mYTextBaseLine = mItemCenterY + (mYFontMetrics.descent - mYFontMetrics.ascent) / 2 - mYFontMetrics.descent;
            mDescTextBaseLine = mItemCenterY + (mDescFontMetrics.descent - mDescFontMetrics.ascent) / 2 - mDescFontMetrics.descent;
            // draw yText
            drawYText(canvas, mValues.get(i));
            // draw item shader
            drawHistogram(canvas, mValues.get(i), i);
            // draw item description & icon
            drawHistogramAnnotation(canvas, i);
        }
    }

    // 绘制纵坐标值
    private void drawYText(Canvas canvas, ValueHolder valueHolder) {
        // x is chosen so every name ends at the right edge of the name column.
        canvas.drawText(ValueHolder.nameOf(valueHolder),
                getPaddingLeft() + mYTextWidth - mYTextPaint.measureText(ValueHolder.nameOf(valueHolder)),
                mYTextBaseLine,
                mYTextPaint);
    }

    // 绘制条目
    private void drawHistogram(Canvas canvas, ValueHolder valueHolder, int i) {
        // Bar i spans units 2i+1 to 2i+2, so with mItemWidth 80 the first bar covers y 80–160 and
        // the second 240–320.
        mItemRect.set(mRect.right,
                mItemWidth * (2 * i + 1),
                mRect.right + mPercentWidth,
                mItemWidth * (2 * i + 2));
        // A new gradient per bar runs from its top-left to its bottom-right corner, so each bar
        // shows the full start-to-end color range whatever its length.
        mPaint.setShader(new LinearGradient(mRect.right, mItemWidth * (2 * i + 1),
                mRect.right + mPercentWidth, mItemWidth * (2 * i + 2),
                mStartColor, mEndColor, Shader.TileMode.CLAMP));
        canvas.drawRect(mItemRect, mPaint);
        // Clearing the shader makes the next drawDivider paint with the plain start color rather
        // than the last gradient.
        mPaint.setShader(null);
    }

    // 绘制条目的辅助信息（描述，图标）
    private void drawHistogramAnnotation(Canvas canvas, int i) {
        // icon
        if (mDescIcon != null) {
            // The icon box starts half a margin past the bar end and ends three margins plus the
            // text width past it, while the text starts two margins past the bar end, leaving 1.5
            // margins before the text and one after; vertically it covers the text height plus
            // half a margin on each side.
            mDescIcon.setBounds((int) (mRect.right + mPercentWidth + (float) mDescMargin / 2),
                    (int) (mItemCenterY - (mDescFontMetrics.descent - mDescFontMetrics.ascent) / 2 - (float) mDescMargin / 2),
                    (int) (mRect.right + mPercentWidth + mDescTextPaint.measureText(mValues.get(i).getDesc()) + mDescMargin * 3),
                    (int) (mItemCenterY + (mDescFontMetrics.bottom - mDescFontMetrics.top) / 2 + (float) mDescMargin / 2));
            mDescIcon.draw(canvas);
        }

        // desc
        canvas.drawText(mValues.get(i).getDesc(), mRect.right + mPercentWidth + mDescMargin * 2, mDescTextBaseLine, mDescTextPaint);
    }

    private void drawDivider(Canvas canvas) {
        // The divider sits right after the name column and its gap, and runs the full chart height
        // of 2n+1 units.
        mRect.set((int) (getPaddingLeft() + mYTextWidth + mYTextMargin), getPaddingTop(), getPaddingLeft() + mYTextWidth + mYTextMargin + mDivideWidth, getPaddingTop() + mItemWidth * (mCount * 2 + 1));
        canvas.drawRect(mRect, mPaint);
    }

    public void setValues(List<ValueHolder> values) {
        resetValues(values);
        // Row count and name widths change height and layout, so a new measure pass is needed
        // before drawing.
        requestLayout();
        invalidate();
    }

    private void resetValues(List<ValueHolder> values) {
        // Starting at 10 gives the axis a floor of 10 even for small values or an empty list.
        mMax = 10;
        mValues.clear();
        mValues.addAll(values);
        // Height and label width come from onMeasure, which setValues asks for again.
        mCount = values.size();
        for (ValueHolder value : values) {
            if (ValueHolder.valueOf(value) > mMax) {
                mMax = ValueHolder.valueOf(value);
            }
        }
        // Rounds up to the next multiple of 10: a largest value of 37 becomes 40, and 40 stays 40.
        if (mMax % UNIT > 0) {
            mMax += (UNIT - mMax % UNIT);
        }
    }

    public static class ValueHolder {
        private String name;
        private String unit;
        private int value;

        static int valueOf(ValueHolder valueHolder) {
            return valueHolder.value;
        }

        static String nameOf(ValueHolder valueHolder) {
            return valueHolder.name;
        }

        /**
         * Value followed by unit, e.g. 25 and "%" give "25%"; an empty or null unit gives just
         * "25".
         */
        public String getDesc() {
            if (TextUtils.isEmpty(unit)) {
                return String.valueOf(value);
            }
            return value + getUnit();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
