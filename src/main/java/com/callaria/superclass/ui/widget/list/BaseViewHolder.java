/*
 * Base RecyclerView holder that keeps the bound item and stores itself as its item view's tag, so
 * as() can recover the holder from that view. Item-view clicks go to an optional ItemClickListener
 * with the bound item, the item view's id and the holder. Subclasses record data through bind().
 * The setText helpers return the holder for chaining and skip ids that are not found.
 */
package com.callaria.superclass.ui.widget.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder{

    private T data;

    public interface ItemClickListener<T> {
        void onItemClick(final T item, final int viewId, final BaseViewHolder<T> viewHolder);
    }

    protected ItemClickListener<T> listener;

    protected BaseViewHolder(View itemView) {
        super(itemView);
        this.itemView.setTag(this);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Data and listener are read at click time, so a holder rebound to a new item,
                    // or given a listener later, reports the current values. The id passed is the
                    // item view's, not that of a clicked child.
                    listener.onItemClick(BaseViewHolder.this.getData(), itemView.getId(), BaseViewHolder.this);
                }
            }
        });
    }

    public void bind(T item, int position) {
        // Subclasses that override bind should call super, or getData() and click callbacks will
        // not see the item; position is not used here.
        data = item;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseViewHolder<?>> T as(View view) {
        // Unchecked cast of the tag: it gives null for a view whose tag is unset, and a wrong T
        // fails where the caller assigns the result.
        return (T) view.getTag();
    }

    @Nullable
    public <T extends View> T findViewById(@IdRes int id) {
        return (T) getConvertView().findViewById(id);
    }

    protected View getConvertView() {
        return itemView;
    }

    private boolean isLastItem;

    public T getData() {
        return data;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    void setLastItem(boolean isLastItem) {
        this.isLastItem = isLastItem;
    }

    public BaseViewHolder<T> setText(@IdRes int viewId, CharSequence value) {
        TextView view = findViewById(viewId);
        if (view != null){
            view.setText(value);
        }
        return this;
    }

    public BaseViewHolder<T> setText(@IdRes int viewId, @StringRes int strId) {
        TextView view = findViewById(viewId);
        if (view != null){
            view.setText(strId);
        }
        return this;
    }

    protected BaseViewHolder(View itemView, boolean isItemViewClickInvalid) {
        super(itemView);
        this.itemView.setTag(this);
        // When true, no click listener is installed, so the ItemClickListener is never called for
        // this holder.
        if (isItemViewClickInvalid) return;
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(BaseViewHolder.this.getData(), itemView.getId(), BaseViewHolder.this);
                }
            }
        });
    }
}
