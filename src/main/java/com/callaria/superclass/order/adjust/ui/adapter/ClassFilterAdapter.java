/*
 * Feeds a list of TransferClassList.Clazz items to a ListView-style widget and draws each one as a
 * SelectExChangeCourseCardView. Callers pass data in through setClassList, which replaces the list
 * and asks the widget to redraw. getCount, getItem and getView all read that one field, so a null
 * list shows no rows.
 */
package com.callaria.superclass.order.adjust.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.order.adjust.ui.view.SelectExChangeCourseCardView;
import com.callaria.superclass.order.pay.network.bean.TransferClassList;

import java.util.List;

public final class ClassFilterAdapter extends BaseAdapter {

    @NonNull
    private Context context;
    @Nullable
    private List<TransferClassList.Clazz> classList;

    public ClassFilterAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return classList == null ? 0 : classList.size();
    }

    @Override
    public Object getItem(int i) {
        // A null list, or an index at or past the end of the list, yields null instead of
        // throwing.
        return classList != null && i < classList.size() ? classList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id, so ids are not tied to items and shift when the list is
        // replaced.
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        SelectExChangeCourseCardView selectCourseItemView = null;

        // A fresh card is built only when nothing is recycled; a recycled card is rebound with the
        // new item instead of being re-created.
        if (convertView == null) {
            selectCourseItemView = new SelectExChangeCourseCardView(context);
        } else if (convertView instanceof SelectExChangeCourseCardView) {
            selectCourseItemView = (SelectExChangeCourseCardView) convertView;
        }

        if (selectCourseItemView != null) {
            Object item = getItem(pos);

            // A null item leaves the card showing whatever it was last bound to.
            if (item instanceof TransferClassList.Clazz) {
                selectCourseItemView.update((TransferClassList.Clazz) item);
            }
        }

        return selectCourseItemView;
    }

    public void setClassList(@Nullable List<TransferClassList.Clazz> classList) {
        // The list is kept by reference, so later changes the caller makes to it show up on the
        // next redraw.
        this.classList = classList;
        notifyDataSetChanged();
    }
}
