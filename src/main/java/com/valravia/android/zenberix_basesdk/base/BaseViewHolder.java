/*
 * Holds one RecyclerView row's view and the item last bound to it, and reports clicks on the whole
 * row. The constructor stores the holder in the view's tag, so as(view) can get it back, and
 * installs a click handler that reads the listener when the click happens. The adapter sets the
 * data, the last-item flag and the listener while binding. The setText helpers skip ids with no
 * view and return this for chaining.
 */
package com.valravia.android.zenberix_basesdk.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T>extends RecyclerView.ViewHolder{
    private boolean isLastItem;
    private final View mItemView;
    protected ItemClickListener<T> mListener;
    private T mData;
    private int position;
    protected BaseViewHolder(View itemView){
        super(itemView);
        mItemView = itemView;
        itemView.setTag(BaseViewHolder.this);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while the row is being
                // removed or before a pending data change is laid out, so listeners can receive
                // -1.
                if (mListener !=null) {
                    // idx receives the adapter position of this item.
                    mListener.onItemClick(getData(),getAdapterPosition(),BaseViewHolder.this);
                }
            }
        });

    }
    @SuppressWarnings("unchecked")
    public static <T extends BaseViewHolder<?>> T as(View view) {
        return (T) view.getTag();
    }

    /**
     * Subclasses that override this should call super so that getData and the click callback see
     * the new item; data is null for the adapter's extra row.
     */
    public void bind(T data, int position) {
        mData = data;

    }
    @Nullable
    public <T extends View> T findViewById(@IdRes int id) {
        View view = getConvertView().findViewById(id);
        return (T)view;
    }

    public Context getContext() {
        return mItemView.getContext();
    }

    protected View getConvertView() {
        return mItemView;
    }

    public T getData() {
        return mData;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    /**
     * Package-private, so code outside this package cannot set it; the adapter sets it on every
     * bind.
     */
    void setLastItem(boolean lastItem) {
        this.isLastItem = lastItem;
    }

    public BaseViewHolder<T> setText(@IdRes int viewId, CharSequence text) {

        TextView textView = findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public BaseViewHolder<T> setText(@IdRes int viewId, @StringRes int textId) {

        TextView textView = findViewById(viewId);
        if (textView != null) {
            textView.setText(textId);
        }
        return this;
    }

    public interface ItemClickListener<T> {
        void onItemClick(T resource, int idx, BaseViewHolder<T> holder);
    }
}
