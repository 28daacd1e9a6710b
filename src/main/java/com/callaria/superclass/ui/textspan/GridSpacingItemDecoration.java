/*
 * Spaces the cells of a RecyclerView grid. Each item's column sets its left and right insets so
 * that all columns keep an equal width. Every row after the first also gets a top inset.
 */
package com.callaria.superclass.ui.textspan;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * @Description GridRecyclerView 的ItemDecoration
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    // topSpacing 除第一行外各行的上间距
    private int topSpacing;
    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = spacing;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, int topSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view,
        RecyclerView parent, @NotNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // With spanCount 3 and spacing 12, the columns get left/right insets of 0/8, 4/4 and 8/0,
        // so each cell gives up 8 px and each gap between columns totals 12.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Items in the first row get no top inset; a position of -1, returned for a view with no
        // adapter position, gets topSpacing too.
        if (position < 0 || position >= spanCount) {
            outRect.top = topSpacing;
        }
    }

    /**
     * Uses the grid layout manager's span count, not the field. With 3 spans and 7 items, only
     * position 6 shares row 2 with the last item. Any layout manager that is not a grid gives
     * false.
     */
    public boolean isLastRow(int position, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            int itemCount = parent.getAdapter().getItemCount();
            return position / spanCount == (itemCount - 1) / spanCount;
        }
        return false;
    }
}
