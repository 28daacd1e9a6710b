/*
 * Adapts a list of TransferClassList groups for a ListView-style widget, drawing each group as one
 * CrissCourseItemView that holds a row per class. setClassList swaps in the list and calls
 * notifyDataSetChanged. getCount, getItem and getView read that single field, so a null list gives
 * zero rows.
 */
package com.callaria.superclass.order.adjust.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.order.adjust.ui.view.CrissCourseItemView;
import com.callaria.superclass.order.pay.network.bean.TransferClassList;

import java.util.List;

public final class CrissClassFilterAdapter extends BaseAdapter {

    @NonNull
    private Context context;
    @Nullable
    private List<TransferClassList> classList;

    public CrissClassFilterAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return classList == null ? 0 : classList.size();
    }

    @Override
    public Object getItem(int i) {
        // Any position while the list is null, or one at or past its size, returns null, and
        // getView then skips the update.
        return classList != null && i < classList.size() ? classList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions and change whenever setClassList replaces the data.
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        CrissCourseItemView crissCourseItemView = null;

        // A recycled CrissCourseItemView is refilled by update, which rebuilds its class rows only
        // when the group has classes.
        if (convertView == null) {
            crissCourseItemView = new CrissCourseItemView(context);
        } else if (convertView instanceof CrissCourseItemView) {
            crissCourseItemView = (CrissCourseItemView) convertView;
        }

        if (crissCourseItemView != null) {
            Object item = getItem(pos);

            if (item instanceof TransferClassList) {
                crissCourseItemView.update((TransferClassList) item);
            }
        }

        return crissCourseItemView;
    }

    public void setClassList(@Nullable List<TransferClassList> classList) {
        // Kept by reference; notifyDataSetChanged makes the widget call getCount and getView
        // again.
        this.classList = classList;
        notifyDataSetChanged();
    }
}
