/*
 * Lists class-time options for one gift course, one CourseTimeSelectItemView per ClazzData, and
 * marks the option whose clazzNumber equals the stored selected number. setData installs the list
 * with an initial selection, and setSelectClazzNumber later moves the highlight without replacing
 * the list. Both trigger a redraw.
 */
package com.callaria.superclass.order.cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.cart.bean.GiftCourseSelectData;
import com.callaria.superclass.order.cart.ui.view.CourseTimeSelectItemView;

import java.util.List;

public class CourseTimeSelectAdapter extends BaseAdapter {

    private List<GiftCourseSelectData.ClazzData> clazzList;

    private Context context;

    /**
     * Only the number is kept, so the selection is matched by clazzNumber rather than by object
     * identity.
     */
    private String selectedClazzNumber;

    public CourseTimeSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return clazzList == null ? 0 : clazzList.size();
    }

    @Override
    public GiftCourseSelectData.ClazzData getItem(int position) {
        return clazzList == null ? null : clazzList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseTimeSelectItemView view;

        if (convertView != null) {
            view = (CourseTimeSelectItemView) convertView;
        } else {
            view =
                    (CourseTimeSelectItemView)
                            View.inflate(context, R.layout.item_course_time_select_view, null);
        }

        // The selected number is passed to every row, and the last-row flag is true only when
        // position equals size minus one.
        view.setData(
                clazzList.get(position),
                selectedClazzNumber,
                position == clazzList.size() - 1
        );

        return view;
    }

    public void setData(List<GiftCourseSelectData.ClazzData> clazzList, GiftCourseSelectData.ClazzData selectedClazz) {
        this.clazzList = clazzList;
        // selectedClazz must not be null, because its clazzNumber is read here.
        this.selectedClazzNumber = selectedClazz.clazzNumber;
        notifyDataSetChanged();
    }

    public void setSelectClazzNumber(String number) {
        this.selectedClazzNumber = number;
        notifyDataSetChanged();
    }

}
