/*
 * ListView adapter that shows schedule courses, one ClassCourseItemView per row, reusing recycled
 * views. Each row gets its item and a flag that tells whether it is the last row, which sets its
 * divider.
 */
package com.callaria.superclass.courser.class_detail.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.view.ClassCourseItemView;
import com.callaria.superclass.courser.common.network.bean.ScheduleCourseData;

import java.util.List;

public class NoBuyAdapter extends BaseAdapter {
    private Context context;
    private List<ScheduleCourseData> courseList;

    public NoBuyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return courseList == null ? 0 : courseList.size();
    }

    @Override
    public ScheduleCourseData getItem(int position) {
        return courseList == null ? null : courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ClassCourseItemView viewContainer;
        if (v != null) {
            viewContainer = (ClassCourseItemView)v;
        } else {
            // Recycled views are cast directly, so only views from this adapter may come back.
            viewContainer = (ClassCourseItemView)View.inflate(context, R.layout.view_classcourse_classcourseitemview, null);
        }

        viewContainer.setData(getItem(position));
        //设置相关样式
        viewContainer.setDivider(position == (getCount() - 1));
        return viewContainer;
    }

    /**
     * Keeps the caller's list reference and redraws.
     */
    public void setDatas(List<ScheduleCourseData> mData) {
        this.courseList = mData;
        notifyDataSetChanged();
    }
}
