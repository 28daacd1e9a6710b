/*
 * Lays out a RadioGroup's buttons in rows of mColumns equally wide cells, filling each row left to
 * right before starting the next. setAdapter fills the group with one view per adapter position,
 * and setColumns changes the row length and asks for a new layout. onMeasure and onLayout both
 * divide the inner width by mColumns and skip GONE children, so the two passes agree on which cell
 * each visible child takes.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.callaria.superclass.ui.base.adapter.BaseGridRadioGroupAdapter;

/**
 * A radio group whose buttons (the adapter's item views) are laid out in a grid, a row of
 * equally wide cells after another; one button is checked at a time, as in any RadioGroup.
 */
public class GridRadioGroup extends RadioGroup {
    private static final int DEFAULT_COLUMNS = 3;

    private BaseGridRadioGroupAdapter mAdapter;
    private int mColumns = DEFAULT_COLUMNS;

    public GridRadioGroup(Context context) {
        this(context, null);
    }

    public GridRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumns(int columns) {
        // Held to at least 1, since onMeasure and onLayout divide by mColumns.
        mColumns = Math.max(1, columns);
        requestLayout();
    }

    /** Replaces the buttons with the adapter's item views. */
    public void setAdapter(BaseGridRadioGroupAdapter adapter) {
        mAdapter = adapter;
        // The checked id is cleared before the old buttons are removed, so no check from the
        // previous adapter remains; a null adapter leaves the group empty.
        clearCheck();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.createItemView(i, null, this));
        }
    }

    public BaseGridRadioGroupAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division drops the remainder: 301 px wide with 3 columns gives cells of 100 px
        // and leaves 1 px unused on the right.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / mColumns;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth), MeasureSpec.EXACTLY);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            visible++;
            // A row closes after every mColumns visible children and adds its tallest child's
            // height. With 3 columns and 7 children of 40 px, the rows hold 3, 3 and 1, and the
            // last partial row is added after the loop, so height ends at 120 plus padding.
            if (visible % mColumns == 0) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        height += rowHeight;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / mColumns;
        int top = getPaddingTop();
        int rowHeight = 0;
        int column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int left = getPaddingLeft() + column * cellWidth;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (++column == mColumns) {
                column = 0;
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }
}
