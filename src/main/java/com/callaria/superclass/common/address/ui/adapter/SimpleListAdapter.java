/*
 * Backs a list of plain strings, inflating a SimpleItemView per row or reusing the one passed back
 * in. Each row is given its text, a divider flag and the icon visibility from shouldShowIcon,
 * which subclasses override.
 */
package com.callaria.superclass.common.address.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.ui.view.SimpleItemView;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.List;

public class SimpleListAdapter extends ModelBaseAdapter<List<String>> {
    private Context context;

    public SimpleListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    protected boolean shouldShowIcon() {
        return true;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SimpleItemView itemView = view != null ? (SimpleItemView) view :
                (SimpleItemView) View.inflate(context, R.layout.view_shared_simpleitemview, null);
        itemView.setData(getItem(i));
        // True only for the last row, e.g. with 3 items only position 2 gets true.
        itemView.setDivider(getCount() == (i + 1));
        itemView.showIcon(shouldShowIcon());
        return itemView;
    }

    @Override
    public String getItem(int i) {
        // Returns null for a missing list or a position past the end instead of throwing.
        return data != null && i < data.size() ? data.get(i) : null;
    }
}
