/*
 * Holds the item list behind a RecyclerView. Each change is paired with a RecyclerView notify
 * call, and most also refresh an optional empty view. When setShowNoMoreView is on and there is
 * data, getItemCount reports one extra row after the data, and that row is bound with null data.
 * onBindViewHolder hands each BaseViewHolder its item, its last-data flag and the click listener.
 */
package com.valravia.android.zenberix_basesdk.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    public static final int VIEW_TYPE_NO_MORE_ITEM = 999;
    /**
     * When this is true and the list is non-empty, one extra row is counted after the data.
     */
    private boolean showNoMoreView;
    public String noMoreText;
    /**
     * Optional view shown when there are no rows; while it is null, showEmptyViewIfNeeded does
     * nothing.
     */
    private View mEmptyView;
    protected BaseViewHolder.ItemClickListener<T> mListener;
    /**
     * 数据源
     */
    private List<T> mList = new ArrayList<>();

    /**
     * True for the last data item, not the extra row: with 3 items position 2 is last, and
     * position 3 (the extra row) is not.
     */
    private boolean isLastItem(int position) {
        if (mList == null) {
            return false;
        }

        return position == mList.size() - 1;
    }
    /**
     * append data to mList
     *
     * @param list data to append
     */
    public void addData(List<T> list) {
        // A null or empty list changes nothing but still refreshes the empty view.
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
        showEmptyViewIfNeeded();
    }

    /**
     * insert an item into the data set
     *
     * @param item resource to insert
     * @param position position to insert resource at
     */
    public void insert(T item, int position) {
        if (item != null) {
            mList.add(position, item);
            notifyItemChanged(position, item);
        }
        showEmptyViewIfNeeded();

    }
    /**
     * 添加一项数据
     * @param data
     */
    public void append(T data) {
        if (data != null) {
            mList.add(data);
            notifyItemChanged(mList.size() - 1);
        }
        showEmptyViewIfNeeded();

    }


    /**
     * 清除list
     */
    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
        showEmptyViewIfNeeded();
    }
    /**
     *
     * @param index 下标
     * @return 获取该下标的item
     */
    public T getItem(int index) {
        if (index >= 0 && index < mList.size()) {
            return mList.get(index);
        }
        return null;
    }
    public boolean isContainsHeader() {
        return false;
    }
    @Override
    public int getItemCount() {
        // With 5 items and the extra row on, this returns 6; with 0 items no extra row is counted,
        // so an empty list stays at 0.
        if (showNoMoreView && mList != null && mList.size() > 0) {

            return mList !=null?mList.size() + 1 :1;
        }
        return mList == null ? 0 : mList.size();
    }

    /**
     * @param position 位置
     * @return id等于位置
     */
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when it moves.
        return position;
    }

    /**
     *
     * @param resource 如果传入的resource在数据源存在，则返回索引值，否则返回-1
     * @return 位置
     */
    public int getItemPosition(T resource) {
        // indexOf uses equals, so an equal but distinct object matches, and the first match wins.
        return (resource != null && getList() != null && !getList().isEmpty()) ? getList().indexOf(resource) : -1;
    }
    /**
     * get last data position
     */
    public int getLastDataPosition() {
        return mList != null && mList.size() > 0?mList.size() -1 : -1;
    }

    /**
     *
     * @return the whole list
     */
    public List<T> getList() {
        return mList;
    }

    /**
     *
     * @param resource 如果传入的参数存在数据源中，则返回索引，否则返回-1
     * @return index
     */
    public int index(T resource) {
        return (mList != null && !mList.isEmpty()) ? mList.indexOf(resource) : -1;
    }

    public void insert(List<T> list, int index) {
        if (list != null && !list.isEmpty()) {
            mList.addAll(index, list);
            notifyDataSetChanged();
        }
        showEmptyViewIfNeeded();
    }

    public boolean isShowNoMoreView() {
        return showNoMoreView;
    }

    /**
     * Moves the item by swapping it with each neighbour in turn, so the items in between shift by
     * one: moving 1 to 3 on [A,B,C,D] gives [A,C,D,B]. Both positions must be in range or
     * Collections.swap throws.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (mList == null) {
            return;
        }

        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public void notifyDataAdd(List<T> collection) {
        if (collection != null && !collection.isEmpty()) {

            mList.addAll(collection);
            notifyDataSetChanged();
            showEmptyViewIfNeeded();
        }
    }

    public void notifyDataAdd(T data) {
        if (data != null && mList != null) {
            mList.add(data);
            notifyDataSetChanged();
            showEmptyViewIfNeeded();
        }
    }

    /**
     * 数据变更
     * @param list
     */
    public void notifyDataChange(List<T> list) {
        // A null or empty list clears the current data instead of replacing it.
        if (list != null && !list.isEmpty()) {
            // The adapter keeps the given list object itself, so later add and remove calls here
            // change the caller's list, and on a list that cannot be modified they throw.
            mList = list;
            notifyDataSetChanged();
        } else {
            clearList();
        }
        showEmptyViewIfNeeded();
    }

    public void notifyItemChange(T resource, int idx) {
        if (idx >= 0 && idx < mList.size()) {
            mList.set(idx, resource);
        }
        notifyItemChanged(idx);

    }

    public void notifyItemChanged(T resource) {
        if (mList == null) {
            return;
        }
        int position = mList.indexOf(resource);
        if (position >=0 && position <mList.size()) {
            notifyItemChanged(position);
        }
    }

    public List<T> removeItem(T resource) {
        if (mList != null) {
            int index = mList.indexOf(resource);
            if (index >= 0 && index < mList.size()) {
                mList.remove(resource);
                notifyItemRemoved(index);
            }
        }

        return mList;
    }

    /**
     * Data that is non-null and present is removed by value; otherwise idx is used, and an idx at
     * or past the end removes nothing. In every case all rows are redrawn.
     */
    public List<T> removeItem(T data, int idx) {
        if (data != null ) {
            if (mList.contains(data)) {
                mList.remove(data);
            }else if (idx < mList.size()) {
                mList.remove(idx);
            }
        }else if (idx < mList.size()) {
            mList.remove(idx);
        }

        notifyDataSetChanged();
        showEmptyViewIfNeeded();
        return mList;
    }

    public List<T> removeItem(int idx) {
            if (idx < mList.size()) {
                mList.remove(idx);
            }
        notifyItemRemoved(idx);
        showEmptyViewIfNeeded();
        return mList;
    }

    public void setAllData(List<T> list) {
        mList.clear();
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
        showEmptyViewIfNeeded();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }
    public void setOnItemClickListener(BaseViewHolder.ItemClickListener<T> mListener) {
        this.mListener = mListener;
    }

    public void setShowNoMoreView(boolean showNoMoreView) {
        this.showNoMoreView = showNoMoreView;
        notifyDataSetChanged();
    }

    /**
     * When isContainsHeader returns true, one row is taken to be the header and subtracted, so a
     * header with no data still shows the empty view.
     */
    public void showEmptyViewIfNeeded() {
        if (mEmptyView == null) {
            return;
        }

        int num = getItemCount();

        if (isContainsHeader()) {
            num -=1;
        }
        mEmptyView.setVisibility(num <= 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
          // Positions past the data, such as the extra row, are bound with null, so holders must
          // accept null data.
          T resource = null;
        if (position < mList.size()) {
            resource = mList.get(position);
        }
        holder.setLastItem(isLastItem(position));
        holder.bind(resource, position);
        // The listener is copied into the holder at bind time, so a listener set later reaches a
        // holder only when it is bound again.
        holder.mListener = this.mListener;

    }
}
