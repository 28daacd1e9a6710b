/*
 * Handles the reply to one page request made by CrissCourseClassFilterActivity, reaching into it
 * through the activity's static package-level accessors. Both success and error first clear the
 * activity's loading flag and end the list's refresh animation, so a new request can start.
 * Success casts the payload and passes its list on with the refresh flag. Error shows the error
 * view and, for a load-more, steps the page number back.
 */
package com.callaria.superclass.order.adjust.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.callaria.superclass.order.pay.network.bean.TransferCrissClassList;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.view.BaseErrorView;

class ClassListObserver extends BaseActivity.ValdeNixResponseObserver<Object> {

    final CrissCourseClassFilterActivity activity;
    final boolean isRefresh;

    ClassListObserver(CrissCourseClassFilterActivity activity, boolean showProgress, View[] lockView, boolean isRefresh) {
        // The base observer is an inner class of BaseActivity, so the activity is passed
        // explicitly as its enclosing instance.
        activity.super(showProgress, lockView);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }


    private void finishLoading() {
        CrissCourseClassFilterActivity.setIsLoadingListData(activity, false);
        if (CrissCourseClassFilterActivity.getListView(activity) != null)
            CrissCourseClassFilterActivity.getListView(activity).onRefreshComplete();

    }

    @Override
    protected void onRequestSuccess(@NonNull Object data) {
        super.onRequestSuccess(data);
        finishLoading();

        TransferCrissClassList result = (TransferCrissClassList) data;
        CrissCourseClassFilterActivity.updateClassList(activity, result.getList(), isRefresh);
    }


    @Override
    protected void onRequestError(@NonNull Throwable e) {
        finishLoading();
        activity.setupErrorView(BaseErrorView.ErrorType.Error);
        // loadClassList raised the page before sending, so a failed load-more rolls it back: if
        // page 3 fails it returns to 2 and the next load-more asks for 3 again; the page never
        // drops below 1.
        if (!isRefresh) {
            if (CrissCourseClassFilterActivity.getCurrentPageNumber(activity) > 1) {
                CrissCourseClassFilterActivity.setCurrentPageNumber(activity, CrissCourseClassFilterActivity.getCurrentPageNumber(activity) - 1);
            }
        }
    }
}
