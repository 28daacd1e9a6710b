package com.callaria.superclass.ui.widget.list;

import android.view.View;

/**
 * A holder of an expandable list row: finds the row's parent (the nearest row above it of a lower
 * level) and the number of sub items of a row, from the adapter's rows.
 */
public abstract class BaseExpandableViewHolder<T extends IExpandable<T>> extends BaseViewHolder<T> {

    protected final BaseExpandableAdapter<T> mAdapter;

    protected BaseExpandableViewHolder(View itemView, BaseExpandableAdapter<T> adapter) {
        super(itemView);
        mAdapter = adapter;
    }

    /** Position of the parent row of item, -1 when item is not in the list or has no parent. */
    public int getParentPosition(T item) {
        int position = mAdapter.index(item);
        if (position < 0) {
            return -1;
        }
        int level = item.getLevel();
        for (int i = position - 1; i >= 0; i--) {
            T row = mAdapter.getItem(i);
            if (row != null && row.getLevel() < level) {
                return i;
            }
        }
        return -1;
    }

    /** Number of sub items of the row at position, 0 when there is none. */
    public int getSubItemCount(int position) {
        T row = mAdapter.getItem(position);
        if (row == null || row.getSubItems() == null) {
            return 0;
        }
        return row.getSubItems().size();
    }
}
