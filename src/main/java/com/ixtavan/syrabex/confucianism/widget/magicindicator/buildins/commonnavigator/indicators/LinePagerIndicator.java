/*
 * Draws one rounded bar near the bottom of its own bounds, placed from the title bounds that
 * CommonNavigator hands over in onPositionDataProvide. Each onPageScrolled interpolates the bar
 * between the current and next title, with separate interpolators for the left and right edges. It
 * can also blend the paint colour between their colours, then invalidates, and onDraw only paints
 * the stored rectangle. Setters only store values, so a change shows at the next onPageScrolled.
 */
package com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.ArgbEvaluatorHolder;
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A rounded line at the bottom, under the current title, sliding to the next one as the pager
 * scrolls. mode: MODE_MATCH_EDGE spans the title, MODE_EXACTLY is lineWidth wide and centred.
 * startInterpolator moves the line's left edge, endInterpolator its right edge, so the line
 * stretches and shrinks on the way. With several colours the line blends from one title's colour
 * to the next.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    /**
     * Pixels: the constructor sets 3 dp for the height and 10 dp for the width, for example 6 and
     * 20 at density 2. mLineWidth is used only in MODE_EXACTLY.
     */
    private int mLineHeight;
    private int mLineWidth;
    private int mRoundRadius;
    private int mYOffset;
    /**
     * Colours are picked per page by position modulo the list size, and an empty list leaves the
     * paint colour as it is.
     */
    private List<Integer> mColors = new ArrayList<>();
    /**
     * After onPositionDataProvide this is the navigator's own list, which the navigator clears and
     * refills on each layout.
     */
    private List<PositionData> mPositionDataList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
        mLineWidth = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // mLineRect stays empty until the first onPageScrolled with position data, so nothing
        // shows before then.
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With no titles laid out yet, the previous rectangle is kept.
        if (mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        // Indices are clamped, so on the last page the bar slides toward the same title and stays
        // put.
        PositionData current = mPositionDataList.get(Math.min(Math.max(position, 0), last));
        PositionData next = mPositionDataList.get(Math.min(Math.max(position + 1, 0), last));

        if (!mColors.isEmpty()) {
            // Example with three colours: position 4 blends from colour 1 toward colour 2 as
            // positionOffset goes from 0 to 1.
            int currentColor = mColors.get(Math.abs(position) % mColors.size());
            int nextColor = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor(ArgbEvaluatorHolder.eval(positionOffset, currentColor, nextColor));
        }

        float leftX = leftOf(current);
        float nextLeftX = leftOf(next);
        float rightX = rightOf(current);
        float nextRightX = rightOf(next);

        // When the two interpolators differ, the edges reach the next title at different rates, so
        // the bar stretches or shrinks mid-scroll and matches the next title at offset 1.
        mLineRect.left = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset);
        // The bar is bottom aligned: with height 48, line height 9 and yOffset 3, it spans 36 to
        // 45.
        mLineRect.top = getHeight() - mLineHeight - mYOffset;
        mLineRect.bottom = getHeight() - mYOffset;
        invalidate();
    }

    /**
     * In MODE_EXACTLY, leftOf and rightOf centre a bar of mLineWidth on the title: left 100, width
     * 80 and line width 30 give 125 to 155. Any other mode uses the title's own edges.
     */
    private float leftOf(PositionData data) {
        if (mMode == MODE_EXACTLY) {
            return data.mLeft + (data.width() - mLineWidth) / 2f;
        }
        return data.mLeft;
    }

    private float rightOf(PositionData data) {
        if (mMode == MODE_EXACTLY) {
            return data.mLeft + (data.width() + mLineWidth) / 2f;
        }
        return data.mRight;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    public int getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(int lineHeight) {
        mLineHeight = lineHeight;
    }

    public int getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
    }

    public int getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(int roundRadius) {
        mRoundRadius = roundRadius;
    }

    public int getYOffset() {
        return mYOffset;
    }

    public void setYOffset(int yOffset) {
        mYOffset = yOffset;
    }

    public Interpolator getStartInterpolator() {
        return mStartInterpolator;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // Null falls back to a linear interpolator so onPageScrolled always has one to call.
        mStartInterpolator = startInterpolator != null ? startInterpolator : new LinearInterpolator();
    }

    public Interpolator getEndInterpolator() {
        return mEndInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator != null ? endInterpolator : new LinearInterpolator();
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public void setColors(Integer... colors) {
        // The array is copied into a new list, and the paint takes the first colour at once so the
        // bar has it before any scroll blend.
        mColors = new ArrayList<>(Arrays.asList(colors));
        if (!mColors.isEmpty()) {
            mPaint.setColor(mColors.get(0));
        }
    }
}
