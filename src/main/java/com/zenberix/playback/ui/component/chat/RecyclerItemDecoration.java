package com.zenberix.playback.ui.component.chat;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing per item: the first gets topSpace above it, every other item gets itemSpace above it,
 * and the last also gets lastItemBottomSpace below it.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private int topSpace;
    private int itemSpace;
    private int lastItemBottomSpace;

    public RecyclerItemDecoration(int top, int item, int last) {
        this.topSpace = top;
        this.itemSpace = item;
        this.lastItemBottomSpace = last;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A single item has position 0 and takes the first branch, which also gives it the bottom
        // space. A view being removed may report -1 and gets middle spacing.
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position == 0) {
            outRect.top = topSpace;
            outRect.bottom = position == count - 1 ? lastItemBottomSpace : 0;
        } else if (position == count - 1) {
            outRect.top = itemSpace;
            outRect.bottom = lastItemBottomSpace;
        } else {
            outRect.top = itemSpace;
            outRect.bottom = 0;
        }
    }
}
