package com.callaria.superclass.ui.widget.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mList: it binds each holder with its item, hands the item click listener to
 * every holder, and shows the empty view (a view outside the list) while the list is empty.
 * Subclasses create the holders.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    protected List<T> mList = new ArrayList<>();

    private BaseViewHolder.ItemClickListener<T> itemClickListener;

    private View emptyView;

    public List<T> getList() {
        return mList;
    }

    public void setOnItemClickListener(BaseViewHolder.ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        showEmptyViewIfNeeded();
    }

    public View getEmptyView() {
        return emptyView;
    }

    /** The empty view is shown while there is no item, and hidden otherwise. */
    protected void showEmptyViewIfNeeded() {
        if (emptyView != null) {
            emptyView.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** The item at position, or null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    /** Position of the last item, -1 for an empty list. */
    public int getLastDataPosition() {
        return mList.size() - 1;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        holder.listener = itemClickListener;
        holder.setLastItem(position == mList.size() - 1);
        holder.bind(getItem(position), position);
    }

    /** Appends the items (null adds nothing) and redraws the list. */
    public void addData(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
        showEmptyViewIfNeeded();
    }

    /** Replaces all items with list (null empties the list); the same as notifyDataChange. */
    public void setAllData(List<T> list) {
        notifyDataChange(list);
    }

    /** Replaces all items with list (null empties the list). */
    public void notifyDataChange(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
        showEmptyViewIfNeeded();
    }

    /** Appends a loaded page (null adds nothing). */
    public void notifyDataAdd(List<T> list) {
        notifyItemRangeChanged(list == null ? new ArrayList<T>() : list);
    }

    /** Appends one item (a row of a list that grows one at a time). */
    public void notifyDataAdd(T item) {
        List<T> list = new ArrayList<>();
        list.add(item);
        notifyItemRangeChanged(list);
    }

    /** Appends list after the current items and redraws just those positions. */
    public void notifyItemRangeChanged(List<T> list) {
        if (!list.isEmpty()) {
            int positionStart = mList.size();
            mList.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
            if (positionStart > 0) {
                // The former last item is no longer last.
                notifyItemChanged(positionStart - 1);
            }
        }
        showEmptyViewIfNeeded();
    }

    /** Removes the item at position (nothing outside the list); returns the remaining items. */
    public List<T> removeItem(int position) {
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyItemRemoved(position);
            if (position > 0 && position == mList.size()) {
                // The item before the removed one is now last.
                notifyItemChanged(position - 1);
            }
        }
        showEmptyViewIfNeeded();
        return mList;
    }

    /** Removes data (nothing when it is not in the list); returns the remaining items. */
    public List<T> removeItem(T data) {
        return removeItem(mList.indexOf(data));
    }

    /** Removes item at position; a position outside the list means item's own position. */
    public List<T> removeItem(T item, int position) {
        return removeItem(position >= 0 && position < mList.size() ? position : mList.indexOf(item));
    }

    /** Replaces the item at position with data and redraws that row; an out-of-range position is ignored. */
    public void notifyItemChange(T data, int position) {
        if (position < 0 || position >= mList.size()) {
            return;
        }
        mList.set(position, data);
        notifyItemChanged(position);
    }

    /** Position of data in the list (by equals), -1 when it is not there. */
    public int getItemPosition(T data) {
        return mList.indexOf(data);
    }

    /** Adds one item at the end and shows it. */
    public void append(T data) {
        notifyDataAdd(data);
    }

    /** Redraws the row that shows data; nothing when it is not in the list. */
    public void notifyItemChanged(T data) {
        int position = mList.indexOf(data);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }
}
