package com.callaria.superclass.order.adjust.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.callaria.superclass.order.pay.network.bean.TransferClassList;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.view.BaseErrorView;

import io.reactivex.disposables.Disposable;

/**
 * Handles one class-list page for loadClassList. isRefresh says whether the page replaces the list
 * or is appended to it.
 */
class ClassListObserver extends BaseActivity.ValdeNixResponseObserver<Object> {
    final CourseClassFilterActivity outerActivity;
    final boolean isRefresh;

    ClassListObserver(CourseClassFilterActivity outer, boolean showErrorView, View[] showLoadingViews, boolean isRefresh) {
        outerActivity = outer;
        this.isRefresh = isRefresh;
        outer.super(showErrorView, showLoadingViews);
    }

    /**
     * Runs on both success and error. Without it, the loading flag stays set and every later
     * loadClassList call is dropped.
     */
    private void finishRefresh() {
        com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.setIsLoadingListData(outerActivity, false);
        if (com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.getListView(outerActivity) != null) {
            com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.getListView(outerActivity).onRefreshComplete();
        }
    }

    @Override
    protected void onRequestError(@NonNull Throwable e) {
        super.onRequestError(e);
        finishRefresh();
        if (com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.getErrorViewList(outerActivity) != null) {
            com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.getErrorViewList(outerActivity).setErrorType(BaseErrorView.ErrorType.Error);
        }
        // Steps back the page advanced by a failed load-more, so the next attempt asks for the
        // same page. The page never goes below 1.
        if (!isRefresh && com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.getCurrentPageNumber(outerActivity) > 1) {
            com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.setCurrentPageNumber(outerActivity, com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.getCurrentPageNumber(outerActivity) - 1);
        }
    }

    @Override
    protected void onRequestStart(@NonNull Disposable d) {
        super.onRequestStart(d);
        // Only a refresh shows the loading state; during a load-more the current list stays
        // visible.
        if (isRefresh && com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.getErrorViewList(outerActivity) != null) {
            com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.getErrorViewList(outerActivity).setErrorType(BaseErrorView.ErrorType.Loading);
        }
    }

    @Override
    protected void onRequestSuccess(@NonNull Object o) {
        super.onRequestSuccess(o);
        // The loading flag is cleared before the page is applied.
        finishRefresh();
        com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.handleClassList2(outerActivity, (TransferClassList) o, isRefresh);
    }
}
