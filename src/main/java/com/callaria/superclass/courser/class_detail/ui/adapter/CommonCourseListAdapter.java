/*
 * ListView adapter for a row of common courses, each drawn by a CommonCourseItemView. getView
 * feeds the item view its course, a last-row flag and the shared promotion info, and pads the
 * first row on the left. Only the last row gets a selectable image container, and a tap on it is
 * reported through MyListener with its position. setDatas and setSelectPosition both refresh the
 * list; setPromotionInfo does not.
 */
package com.callaria.superclass.courser.class_detail.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.view.common_dialog.CommonCourseItemView;
import com.callaria.superclass.courser.comment.network.bean.CommonCourseData;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.ui.utils.DisplayUtils;

import java.util.List;

public class CommonCourseListAdapter extends BaseAdapter {
    private Context context;
    private List<CommonCourseData> courseList;
    /**
     * Selection state applied to the last row only; it starts selected.
     */
    private boolean courseSelected = true;
    private MyListener clickListener;
    /**
     * Shared by every row. Its setter does not refresh the list, so set it before setDatas or it
     * appears only on the next rebind.
     */
    private ClassCourseDetailData.SubClazzData promotionInfo;

    public CommonCourseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return courseList == null ? 0 : courseList.size();
    }

    @Override
    public CommonCourseData getItem(int position) {
        return courseList == null ? null : courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        CommonCourseItemView viewContainer;
        if (v != null) {
            viewContainer = (CommonCourseItemView) v;
        } else {
            // Recycled views are cast straight to CommonCourseItemView, so this adapter expects to
            // get back only views it inflated.
            viewContainer = (CommonCourseItemView) View.inflate(context, R.layout.view_course_commoncourseitemview, null);
        }

        // courseList is non-null here because getView runs only while getCount is above zero. The
        // flag is true only for the last row, e.g. row 2 of 3.
        viewContainer.setData(getItem(position), position == (courseList.size() - 1), promotionInfo);
        //设置相关样式
        if (position == 0) {
            // Only the first row gets 15dp of left padding; the other rows are reset to zero
            // because views are recycled.
            viewContainer.setPadding(DisplayUtils.dp2px(context, 15.0F), 0, 0 ,0);
        } else {
            viewContainer.setPadding(0, 0, 0, 0);
        }
        RelativeLayout rlImageContainer = viewContainer.findViewById(R.id.image_container);
        if (position == courseList.size() - 1) {
            viewContainer.selectCourse(courseSelected);
            rlImageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickListener is called without a null check, so setImgClickListener is
                    // expected to run before the row can be tapped.
                    clickListener.onClick(position);
                }
            });
        } else {
            // Rows other than the last hide the container and drop its click handler.
            rlImageContainer.setVisibility(View.GONE);
            rlImageContainer.setOnClickListener(null);
        }
        return viewContainer;
    }

    public void setDatas(List<CommonCourseData> courseList) {
        this.courseList = courseList;
        notifyDataSetChanged();
    }

    public void setImgClickListener(MyListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface MyListener{
        void onClick(int position);
    }

    /**
     * Takes a flag, not a position: it sets the selected state of the last row and redraws.
     */
    public void setSelectPosition(boolean selected) {
        this.courseSelected = selected;
        notifyDataSetChanged();
    }

    public void setPromotionInfo(ClassCourseDetailData.SubClazzData promotionInfo) {
        this.promotionInfo = promotionInfo;
    }
}
