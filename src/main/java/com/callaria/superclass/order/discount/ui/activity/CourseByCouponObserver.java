/*
 * Handles each course-list response for CourseByCouponActivity and moves its paging state. A
 * failure shows the Error view. A success stops the refresh indicator, then replaces or appends
 * the adapter data depending on the page number in the response, and advances nextPageNumber and
 * hasMore. The footer's auto-load and the activity's later requests read that state.
 */
package com.callaria.superclass.order.discount.ui.activity;

import android.view.View;

import com.callaria.superclass.order.pay.network.bean.CourseByCouponResult;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.view.BaseErrorView;

import io.reactivex.annotations.NonNull;

class CourseByCouponObserver extends BaseActivity.ValdeNixResponseObserver<Object> {
    final CourseByCouponActivity courseActivity;

    CourseByCouponObserver(CourseByCouponActivity courseActivity, boolean autoHandlerStatusNo101, View... loadingViews) {
        // The base observer is an inner class of BaseActivity, so the activity is given as the
        // enclosing instance of the superclass constructor.
        courseActivity.super(autoHandlerStatusNo101, loadingViews);
        this.courseActivity = courseActivity;
    }

    @Override
    protected void onRequestError(@NonNull Throwable e) {
        super.onRequestError(e);
        this.courseActivity.setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    protected void onRequestSuccess(@NonNull Object response) {
        super.onRequestSuccess(response);
        // Runs before the response is checked, so the refresh indicator stops even when the
        // response is rejected or empty.
        CourseByCouponActivity.getListView(this.courseActivity).onRefreshComplete();
        if (checkResponse(CourseByCouponResult.class, response)) {
            CourseByCouponResult result = (CourseByCouponResult) response;
            // An empty page or a missing pager shows the NoData view on the first page; on a later
            // page it keeps the listed entries and ends paging.
            if (result.getCourseList() == null || result.getCourseList().size() <= 0 || result.getPager() == null) {
                if (CourseByCouponActivity.getNextPageNumber(this.courseActivity) > 1) {
                    CourseByCouponActivity.setHasMore(this.courseActivity, false);
                    CourseByCouponActivity.getListView(this.courseActivity).setHas(0);
                    return;
                }
                this.courseActivity.setupErrorView(BaseErrorView.ErrorType.NoData);
                return;
            }
            // Only a non-empty page with a pager reaches this point, so any earlier loading or
            // error view is removed.
            this.courseActivity.hideErrorView();
            // The page number comes from the server's pager, not from nextPageNumber: page 1
            // replaces the list, any later page appends to it.
            if (result.getPager().pageNum == 1) {
                CourseByCouponActivity.getCourseAdapter(this.courseActivity).setData(result.getCourseList());
            } else {
                CourseByCouponActivity.getCourseAdapter(this.courseActivity).addData(result.getCourseList());
            }
            // The page number advances only when more pages exist. After a last page,
            // nextPageNumber stays where it was, and hasMore false stops auto-load.
            if (result.getPager().hasMore) {
                CourseByCouponActivity courseByCouponActivity = this.courseActivity;
                CourseByCouponActivity.setNextPageNumber(courseByCouponActivity, CourseByCouponActivity.getNextPageNumber(courseByCouponActivity) + 1);
            }
            CourseByCouponActivity.setHasMore(this.courseActivity, result.getPager().hasMore);
            CourseByCouponActivity.getListView(this.courseActivity).setHas(CourseByCouponActivity.getHasMore(this.courseActivity) ? 1 : 0);
        }
    }
}
