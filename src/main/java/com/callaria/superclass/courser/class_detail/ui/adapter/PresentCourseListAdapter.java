/*
 * ListView adapter for the present course list screen, built on ModelBaseAdapter but keeping its
 * own list. getView binds each PresentCourseListBean to a PresentCourseItemView. It also sets a
 * tap handler that opens the course detail through CourseCheckUtil with the bean's productNumber
 * and the source tag "PresentCourseList".
 */
package com.callaria.superclass.courser.class_detail.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.view.PresentCourseItemView;
import com.callaria.superclass.courser.common.network.bean.PresentCourseListBean;
import com.callaria.superclass.courser.homepage.util.CourseCheckUtil;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.List;

public class PresentCourseListAdapter extends ModelBaseAdapter<PresentCourseListBean> {
    /**
     * The overridden count, item and view methods read only this list.
     */
    private List<PresentCourseListBean> dataList;
    private Context context;

    public PresentCourseListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public PresentCourseListBean getItem(int position) {
        // Returns null for a position past the end instead of throwing.
        return dataList == null || dataList.size() <= position ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        PresentCourseItemView viewContainer;
        if (v != null) {
            viewContainer = (PresentCourseItemView) v;
        } else {
            viewContainer = (PresentCourseItemView) View.inflate(context, R.layout.view_present_list_itemview, null);
        }
        if (dataList != null && dataList.size() > 0) {
            final PresentCourseListBean bean = dataList.get(position);
            // Null entries are not bound.
            if (bean != null) {
                viewContainer.setData(bean);
                viewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only productNumber varies between rows; the other arguments and the
                        // source tag are the same for every row.
                        CourseCheckUtil.checkAndJumpCourseDetail(context, bean.productNumber, -1, 0, null, false, null, null, "PresentCourseList");
                    }
                });
            }
        }

        return viewContainer;
    }

    /**
     * Replaces the list reference and redraws; a null list shows no rows.
     */
    public void setData(List<PresentCourseListBean> data) {
        dataList = data;
        notifyDataSetChanged();
    }
}
