package com.callaria.superclass.ui.widget.list;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a flat list of expandable items: expanding an item inserts its sub items
 * right after it, collapsing removes the rows below it that belong to it (those of a deeper level).
 */
public abstract class BaseExpandableAdapter<T extends IExpandable<T>> extends BaseRecyclerViewAdapter<T> {

    /** Position of data in the list, -1 when it is not there. */
    public int index(T data) {
        return mList.indexOf(data);
    }

    /** Shows the sub items of the item at position; returns how many rows were inserted. */
    public int expand(int position) {
        T item = getItem(position);
        if (item == null || item.isExpanded()) {
            return 0;
        }
        item.setExpanded(true);
        List<T> subItems = item.getSubItems();
        int count = 0;
        if (subItems != null && !subItems.isEmpty()) {
            List<T> rows = new ArrayList<>();
            for (T sub : subItems) {
                addWithExpandedChildren(rows, sub);
            }
            mList.addAll(position + 1, rows);
            count = rows.size();
            notifyItemRangeInserted(position + 1, count);
        }
        notifyItemChanged(position);
        return count;
    }

    private void addWithExpandedChildren(List<T> rows, T item) {
        rows.add(item);
        if (item.isExpanded() && item.getSubItems() != null) {
            for (T sub : item.getSubItems()) {
                addWithExpandedChildren(rows, sub);
            }
        }
    }

    /** Hides the rows under the item at position; returns how many rows were removed. */
    public int collapse(int position) {
        T item = getItem(position);
        if (item == null || !item.isExpanded()) {
            return 0;
        }
        item.setExpanded(false);
        int level = item.getLevel();
        int end = position + 1;
        while (end < mList.size() && mList.get(end).getLevel() > level) {
            end++;
        }
        int count = end - (position + 1);
        if (count > 0) {
            mList.subList(position + 1, end).clear();
            notifyItemRangeRemoved(position + 1, count);
        }
        notifyItemChanged(position);
        return count;
    }

    /** As expand(position); animate false redraws the whole list at once instead of animating the inserted rows. */
    public int expand(int position, boolean animate) {
        int count = expand(position);
        if (!animate) {
            notifyDataSetChanged();
        }
        return count;
    }

    /** As collapse(position); animate false redraws the whole list at once instead of animating the removed rows. */
    public int collapse(int position, boolean animate) {
        int count = collapse(position);
        if (!animate) {
            notifyDataSetChanged();
        }
        return count;
    }
}
