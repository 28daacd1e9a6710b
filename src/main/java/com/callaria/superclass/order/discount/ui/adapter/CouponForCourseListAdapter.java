/*
 * Adapts the course entries for a voucher to CouponForCourseItemView rows. The activity's observer
 * calls setData for the first page and addData for later pages. Each row learns whether it is the
 * first row.
 */
package com.callaria.superclass.order.discount.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.discount.ui.view.CouponForCourseItemView;
import com.callaria.superclass.order.pay.network.bean.CourseByCouponResult;
import com.callaria.superclass.order.pay.network.bean.SubCourseData;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.List;

public class CouponForCourseListAdapter extends ModelBaseAdapter<SubCourseData.ClazzData> {
    private List<CourseByCouponResult.CourseDataForCoupon> courseList;
    private Context context;

    public CouponForCourseListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Appends into the same list object that the last setData call supplied, so setData must come
     * first.
     */
    public void addData(List<CourseByCouponResult.CourseDataForCoupon> list) {
        this.courseList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.courseList == null) {
            return 0;
        }
        return this.courseList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CouponForCourseItemView couponForCourseItemView = view != null ? (CouponForCourseItemView) view : (CouponForCourseItemView) View.inflate(this.context, R.layout.view_classcourse_couponforcourseitemview, null);
        // A row is bound only when the list has entries. A recycled view passed in with an empty
        // list is returned unchanged.
        if (this.courseList != null && this.courseList.size() > 0) {
            // Only index 0 is flagged as the first row.
            couponForCourseItemView.setData(this.courseList.get(i), i == 0);
        }
        return couponForCourseItemView;
    }

    /**
     * Replaces the list by reference and redraws, which is how a refresh that restarts at page 1
     * clears earlier pages.
     */
    public void setData(List<CourseByCouponResult.CourseDataForCoupon> list) {
        this.courseList = list;
        notifyDataSetChanged();
    }

    @Override
    public CourseByCouponResult.CourseDataForCoupon getItem(int i) {
        // Returns null for a missing list or an index past the end.
        return (this.courseList == null || this.courseList.size() <= i) ? null : this.courseList.get(i);
    }
}
