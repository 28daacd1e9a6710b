/*
 * Gives grid items horizontal offsets so that neighbouring columns are separated by middleMargin
 * while the outer edges get none; RecyclerView calls getItemOffsets for each child during layout.
 */
package com.callaria.superclass.common.image.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int middleMargin;//中间间隔
    private int columnCount;
    int position;

    public GridItemDecoration(int middleMargin, int columnCount) {
        this.middleMargin = middleMargin;
        this.columnCount = columnCount;
    }

    /**
     * 自定义Rect,添加四条边的间隔
     * @param outRect 所操作的ItemView 在 RecyclerView 中的 绘制范围
     * @param view 所操作的ItemView
     * @param parent 对应的 RecyclerView
     * @param state RecyclerView的状态值
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // A child whose adapter position is not yet known falls back to its layout position.
        if (itemPosition == RecyclerView.NO_POSITION) {
            itemPosition = parent.getChildLayoutPosition(view);
        }
        // Column is position modulo columnCount, so each item is assumed to take one span. Example
        // with margin 30 and 3 columns: the (left, right) offsets are (0,20), (10,10) and (20,0),
        // so adjacent columns are 30 apart.
        position = itemPosition % columnCount;
        //每个item左边的偏移
        outRect.left = position * middleMargin / columnCount;
        //每个item右边的偏移
        outRect.right = middleMargin - (position + 1) * middleMargin / columnCount;
    }
}
