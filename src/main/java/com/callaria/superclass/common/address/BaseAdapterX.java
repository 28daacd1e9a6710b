/*
 * Generic list adapter that keeps item data in a list and a per-row view cache. Subclasses supply
 * the row layout and build the cache, and may override the hooks that find its views and bind one
 * item. getView inflates a row only when no recycled view is given, stores the cache as the view's
 * tag, and then binds through onBindView.
 */
package com.callaria.superclass.common.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 通用Adapter
 */
public abstract class BaseAdapterX<D, C, L> extends BaseAdapter {

    private Context mContext;
    private List<D> mData;
    protected L mListener;

    public BaseAdapterX(Context context, List<D> data) {
        mContext = context;
        mData = data;
    }

    public void addListener(L listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Nullable
    @Override
    public D getItem(int position) {
        if (mData == null) return null;
        // Positions at or past the end yield null instead of throwing.
        return (position < getCount() ? mData.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        C cache;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
            cache = createViewCache();
            findView(cache, convertView);
            convertView.setTag(cache);
        } else {
            // A recycled view is expected to carry the cache that was set as its tag when this
            // adapter inflated it.
            cache = (C) convertView.getTag();
        }

        D data = getItem(position);
        if (data != null) {
            onBindView(cache, data);
        }

        return convertView;
    }

    protected abstract int getItemLayoutId();

    protected abstract C createViewCache();

    protected void findView(C cache, View view) {
    }

    protected void onBindView(C cache, D item) {
    }
}
