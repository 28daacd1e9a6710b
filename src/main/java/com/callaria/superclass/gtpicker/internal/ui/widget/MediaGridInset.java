/*
 * getItemOffsets works out each cell's margins from its column, splitting spacing so that every
 * column gets the same total width and neighbours are exactly spacing apart.
 */
package com.callaria.superclass.gtpicker.internal.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid of spanCount columns: spacing px between neighbours (and
 * around the grid's edge too when includeEdge).
 */
public class MediaGridInset extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mSpacing;
    private final boolean mIncludeEdge;

    public MediaGridInset(int spanCount, int spacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position < 0) {
            return;
        }
        // This assumes each cell takes one column.
        int column = position % mSpanCount;
        if (mIncludeEdge) {
            // Example, 3 columns and spacing 12: the left/right margins are 12/4, 8/8 and 4/12.
            // Each column totals 16 and neighbouring margins add up to 12.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;
            if (position < mSpanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            // Example, 3 columns and spacing 12: the margins are 0/8, 4/4 and 8/0. Each column
            // totals 8 and the gaps are 12.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
            // Only rows after the first get a top gap, so the grid's top edge has none.
            if (position >= mSpanCount) {
                outRect.top = mSpacing;
            }
        }
    }
}
