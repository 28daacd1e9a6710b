/*
 * Computes each item's offsets from its adapter position and the adapter's item count, with sizes
 * fixed per instance.
 */
package com.valravia.android.zenberix_basesdk.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List item spacing in px: left inset, gap below each item but the last, right inset.
 */
public class RecycleItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int space;
    private final int right;

    public RecycleItemDecoration(int left, int space, int right) {
        this.left = left;
        this.space = space;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        outRect.left = left;
        outRect.right = right;
        // The last item, and a view with no adapter position, get no gap: with 5 items, positions
        // 0 to 3 get space and position 4 gets 0. With no adapter the count is 0, so no item gets
        // a gap.
        outRect.bottom = position != RecyclerView.NO_POSITION && position < count - 1 ? space : 0;
    }
}
