package com.valdenix.course.ui.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout for search tags: children run left to right and wrap into rows. With folding on
 * (setFold), only the first foldLines rows are shown; the children after them are laid out at zero
 * size. After each layout that changes the fold state, the listener learns whether the tags need
 * more rows than allowed (canFold), whether folding is on, the index of the last shown child and the
 * width left on its row.
 */
public class TabFlowLayout extends ViewGroup {

    /** Folding on: rows after mFoldLines are hidden. Subclasses clear it to show every tag. */
    protected boolean mFold = false;

    private int mFoldLines = 1;

    private OnFoldChangedListener mOnFoldChangedListener;

    private String lastFoldState;

    public TabFlowLayout(Context context) {
        this(context, null);
    }

    public TabFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFold(boolean fold, int foldLines) {
        mFold = fold;
        mFoldLines = foldLines;
        requestLayout();
    }

    public void setMFold(boolean fold) {
        mFold = fold;
        requestLayout();
    }

    public void setOnFoldChangedListener(OnFoldChangedListener listener) {
        mOnFoldChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int rows = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (rows == 0 || rowWidth + w > maxWidth) {
                if (rows > 0 && !(mFold && rows > mFoldLines)) height += rowHeight;
                rows++;
                rowWidth = w;
                rowHeight = h;
            } else {
                rowWidth += w;
                rowHeight = Math.max(rowHeight, h);
            }
            if (!(mFold && rows > mFoldLines)) widest = Math.max(widest, rowWidth);
        }
        if (rows > 0 && !(mFold && rows > mFoldLines)) height += rowHeight;
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(
                widest + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int rows = 0;
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        int lastShown = -1;
        int surplus = maxWidth;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (rows == 0 || x + w > maxWidth) {
                if (rows > 0) y += rowHeight;
                rows++;
                x = 0;
                rowHeight = 0;
            }
            if (mFold && rows > mFoldLines) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
            lastShown = i;
            surplus = maxWidth - x;
        }
        boolean canFold = rows > mFoldLines;
        String state = canFold + "/" + mFold + "/" + lastShown + "/" + surplus;
        if (mOnFoldChangedListener != null && !state.equals(lastFoldState)) {
            lastFoldState = state;
            mOnFoldChangedListener.onFoldChange(canFold, mFold, lastShown, surplus);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public interface OnFoldChangedListener {
        /**
         * @param canFold      the tags need more rows than the fold allows
         * @param fold         folding is on
         * @param index        index of the last child shown
         * @param surplusWidth width left on that child's row
         */
        void onFoldChange(boolean canFold, boolean fold, int index, int surplusWidth);
    }
}
