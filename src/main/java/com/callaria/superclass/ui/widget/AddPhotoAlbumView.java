package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A row of the photos picked for a post (the adapter's views) followed by an "add" cell while fewer than the
 * most allowed are picked; tapping the add cell asks the listener to pick more.
 */
public class AddPhotoAlbumView extends LinearLayout {

    public interface OnPhotoAlbumViewItemActionListener {
        void onItemAddClicked();
    }

    @Nullable
    private BaseAdapter mAdapter;
    @Nullable
    private OnPhotoAlbumViewItemActionListener mListener;
    private int mMaxItemCount = Integer.MAX_VALUE;

    public AddPhotoAlbumView(Context context) {
        this(context, null);
    }

    public AddPhotoAlbumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMaxItemCount(int maxItemCount) {
        mMaxItemCount = maxItemCount;
        notifyDataSetChanged();
    }

    public void setAdapter(@Nullable BaseAdapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
    }

    public void setOnItemActionListener(@Nullable OnPhotoAlbumViewItemActionListener listener) {
        mListener = listener;
    }

    /** Rebuilds the row from the adapter. */
    public void notifyDataSetChanged() {
        removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            addView(mAdapter.getView(i, null, this));
        }
        if (count < mMaxItemCount) {
            ImageView add = new ImageView(getContext());
            add.setImageResource(android.R.drawable.ic_input_add);
            add.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemAddClicked();
                }
            });
            addView(add);
        }
    }
}
