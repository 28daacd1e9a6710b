/*
 * Lays out visible children left to right in rows, starting a new row when the next child's width
 * plus its horizontal margins would pass the view's width, and putting lineSpacing pixels between
 * rows. onMeasure runs the row-breaking once to measure each child and add up the total height.
 * onLayout runs the same rule again to place each child and to fill lineCounts with the number of
 * children in each row. Both passes must break rows the same way, or the placed rows will not
 * match the measured height.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置每个标签之间的边距
 */
public class MarginFlowLayout extends ViewGroup {
    /**
     * 流式布局行间距
     */
    private int lineSpacing = 0;

    /**
     * 每行child数量的记录
     */
    List<Integer> lineCounts = new ArrayList<>();
    private Context context;
    private int availableWidth;

    public MarginFlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Wrapping the defaults in MarginLayoutParams sends children added without params down the
        // margin branch in onMeasure and onLayout.
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Params inflated from XML carry the layout_margin attributes, which the margin branches
        // read.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        availableWidth = r - l - paddingLeft - paddingRight;

        int tempTop = paddingTop;

        int width = r - l;
        // A row's used width starts with both paddings and is tested against the full width r - l,
        // not against the width inside the padding.
        int availableLineWidth = paddingLeft + paddingRight;
        int cntLineHeight = 0;
        int x = paddingLeft;
        int cntLineViewNum = 0;

        lineCounts.clear();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and are not counted in lineCounts.
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int realWidth = 0;
            int realHeight = 0;
            LayoutParams lp = child.getLayoutParams();
            int childLeft = 0;
            int childRight = 0;
            int childTop = 0;
            int childBottom = 0;

            // Positions are first worked out for the current row, then redone below if this child
            // has to start a new row.
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) lp;
                int leftMargin = layoutParams.leftMargin;
                int rightMargin = layoutParams.rightMargin;
                realWidth = leftMargin + rightMargin;
                int topMargin = layoutParams.topMargin;
                int bottomMargin = layoutParams.bottomMargin;
                realHeight = topMargin + bottomMargin;
                childRight = leftMargin + x + childWidth;
                childBottom = tempTop + topMargin + childHeight;
                childLeft = x + leftMargin;
                childTop = tempTop + topMargin;
            } else {
                childRight = x + childWidth;
                childBottom = tempTop + childHeight;
                childLeft = x;
                childTop = tempTop;
            }
            // From here childWidth and childHeight are the margin-box sizes used for the row-break
            // test, the row height and the x advance.
            childWidth = realWidth + childWidth;
            childHeight = childHeight + realHeight;


            // Example: width 300, padding 10 and 10, children 100 wide with 5 and 5 margins (110
            // each) give row totals 130, then 240, and the third child (240 + 110 = 350 > 300)
            // starts row two. The test does not check whether the current row is empty.
            if (availableLineWidth + childWidth > width) {
                // Stores the child count of the row that just ended before the counter is reset.
                lineCounts.add(cntLineViewNum);

                // The next row's top is the old top plus the tallest margin box in the old row
                // plus lineSpacing.
                tempTop = tempTop + cntLineHeight + lineSpacing;

                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams layoutParams = (MarginLayoutParams) lp;
                    int leftMargin = layoutParams.leftMargin;
                    int topMargin = layoutParams.topMargin;

                    availableLineWidth = paddingLeft + paddingRight;
                    x = paddingLeft;

                    // childWidth already includes both margins, so realWidth is taken back out to
                    // get the bare right edge.
                    childRight = leftMargin + x + childWidth - realWidth;
                    childBottom = tempTop + topMargin + childHeight - realHeight;
                    childLeft = x + leftMargin;
                    childTop = tempTop + topMargin;
                } else {
                    availableLineWidth = paddingLeft + paddingRight;
                    x = paddingLeft;

                    childRight = x + childWidth - realWidth;
                    childBottom = tempTop + childHeight - realHeight;
                    childLeft = x;
                    childTop = tempTop;
                }

                cntLineViewNum = 0;
                cntLineHeight = 0;
            }

            child.layout(childLeft, childTop, childRight, childBottom);

            cntLineViewNum++;

            // The row height is the tallest margin box seen so far in the row; it is reset to 0 at
            // each row break.
            if (childHeight > cntLineHeight) {
                cntLineHeight = childHeight;
            }
            availableLineWidth = availableLineWidth + childWidth;
            x = x + childWidth;
        }
        // The last row is added after the loop, so lineCounts has at least one entry, which is 0
        // when no child is visible.
        lineCounts.add(cntLineViewNum);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int realWidth = 0;
        int realHeight = 0;

        int tempTop = paddingTop;

        int availableLineWidth = paddingLeft + paddingRight;
        int cntLineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            LayoutParams layoutParams = child.getLayoutParams();
            int childRealWidth = 0;
            int childRealHeight = 0;
            if (layoutParams instanceof MarginLayoutParams) {
                // heightUsed is the current row's top, so each child is measured against the
                // height left below its row; no width is counted as used.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, tempTop);
                MarginLayoutParams margin = (MarginLayoutParams) layoutParams;
                childRealWidth = margin.leftMargin + margin.rightMargin;
                childRealHeight = margin.topMargin + margin.bottomMargin;
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }


            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int childTotalWidth = childRealWidth + childWidth;
            int childTotalHeight = childRealHeight + childHeight;

            // Uses the same break rule as onLayout, so the height worked out here matches where
            // the children get placed.
            if (availableLineWidth + childTotalWidth > width) {
                tempTop = tempTop + cntLineHeight + lineSpacing;
                availableLineWidth = paddingLeft + paddingRight;
                cntLineHeight = 0;
            }

            if (childTotalHeight > cntLineHeight) {
                cntLineHeight = childTotalHeight;
            }
            availableLineWidth = availableLineWidth + childTotalWidth;
        }
        // The width always takes the spec size, whatever the spec mode.
        realWidth = width;
        // Height is the last row's top plus that row's tallest margin box plus bottom padding;
        // with no visible children this is just the top and bottom padding.
        realHeight = tempTop + cntLineHeight + paddingBottom;

        // An EXACTLY height spec replaces the height worked out from the rows.
        if (heightMode == MeasureSpec.EXACTLY) {
            realHeight = height;
        }

        setMeasuredDimension(realWidth, realHeight);
    }

    public MarginFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarginFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (attrs != null) {
            // lineSpacing comes from the FlowLayout styleable and stays 0 when the attribute is
            // absent or attrs is null.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
            lineSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, 0);
            a.recycle();
        }
    }

    class BlankView extends View {
        public BlankView(Context context) {
            super(context);
        }
    }
}
