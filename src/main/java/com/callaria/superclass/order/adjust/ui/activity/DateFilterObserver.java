/*
 * Observer for the date-options request started by loadDateData. It rebuilds the date popup
 * through handleDateFilter, then refreshes the class list from page 1, so the list matches the new
 * grade and subject with no date selected.
 */
package com.callaria.superclass.order.adjust.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.callaria.superclass.order.pay.network.bean.TransferClassSubFilter;
import com.callaria.superclass.ui.base.activity.BaseActivity;

class DateFilterObserver extends BaseActivity.ValdeNixResponseObserver<Object> {

    final CourseClassFilterActivity outerActivity;

    DateFilterObserver(CourseClassFilterActivity outer, boolean showErrorView, View... showLoadingViews) {
        outer.super(showErrorView, showLoadingViews);
        outerActivity = outer;
    }

    @Override
    protected void onRequestSuccess(@NonNull Object o) {
        super.onRequestSuccess(o);
        CourseClassFilterActivity.handleDateFilter2(outerActivity, (TransferClassSubFilter) o);
        CourseClassFilterActivity.loadClassList2(outerActivity, true);
    }
}
