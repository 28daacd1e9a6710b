/*
 * Lists a course's lectures on top of BaseAdapterX by filling its hooks for the row layout, holder
 * creation, view lookup and binding. Each row shows the lecture title and a second line that joins
 * the introduction and the class-hours text.
 */
package com.callaria.superclass.courser.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.common.address.BaseAdapterX;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.CourseCatalogData;

import java.util.List;

/**
 * 课程大纲adapter
 */
public class CourseOutlineAdapter extends BaseAdapterX<CourseCatalogData.LectureData, CourseOutlineAdapter.CourseOutlineViewHolder, Void> {

    public CourseOutlineAdapter(Context context, List<CourseCatalogData.LectureData> infos) {
        super(context, infos);
    }

    @Override
    protected CourseOutlineViewHolder createViewCache() {
        return new CourseOutlineViewHolder();
    }

    @Override
    protected void findView(CourseOutlineViewHolder holder, View view) {
        // The base lookup runs first; the two TextViews are then stored on the holder through its
        // static setters.
        super.findView(holder, view);
        TextView nameView = view.findViewById(R.id.poi_name);
        CourseOutlineViewHolder.setNameView(holder, nameView);

        TextView addressView = view.findViewById(R.id.poi_address);
        CourseOutlineViewHolder.setAddressView(holder, addressView);
    }

    @Override
    protected void onBindView(CourseOutlineViewHolder holder, CourseCatalogData.LectureData data) {
        super.onBindView(holder, data);
        CourseOutlineViewHolder.getNameView(holder).setText(data.title);
        // Plain string concatenation, so an introduction "Intro" and hours "2 h" give "Intro · 2
        // h", and a null field prints as "null".
        CourseOutlineViewHolder.getAddressView(holder).setText(data.introductionV2 + " · " + data.clazzHoursDesc);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_course_outline_item;
    }

    /**
     * Plain holder with no ViewHolder base; its accessors are static and take the holder as an
     * argument.
     */
    static class CourseOutlineViewHolder {
        private TextView nameView;
        private TextView addressView;

        static TextView getAddressView(CourseOutlineViewHolder holder) {
            return holder.addressView;
        }

        static TextView getNameView(CourseOutlineViewHolder holder) {
            return holder.nameView;
        }

        static void setAddressView(CourseOutlineViewHolder holder, TextView addressView) {
            holder.addressView = addressView;
        }

        static void setNameView(CourseOutlineViewHolder holder, TextView nameView) {
            holder.nameView = nameView;
        }
    }
}
