/*
 * Final observer of the three-request chain in onRefreshData. It stores the chain's Disposable on
 * the activity so a later refresh can cancel it, and applies the emitted class list as a page-1
 * refresh.
 */
package com.callaria.superclass.order.adjust.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.callaria.superclass.order.pay.network.bean.TransferClassList;
import com.callaria.superclass.ui.base.activity.BaseActivity;

import io.reactivex.disposables.Disposable;

class FilterRequestObserver extends BaseActivity.ValdeNixResponseObserver<Object> {

    final CourseClassFilterActivity outerActivity;

    FilterRequestObserver(CourseClassFilterActivity outer, View... showLoadingViews) {
        outer.super(showLoadingViews);
        outerActivity = outer;
    }

    @Override
    protected void onRequestStart(@NonNull Disposable d) {
        super.onRequestStart(d);
        com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.setDisposable(outerActivity, d);
    }

    @Override
    protected void onRequestSuccess(@NonNull Object o) {
        super.onRequestSuccess(o);
        // The cast holds because the chain's last flatMap emits the class list response.
        com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.handleClassList2(outerActivity, (TransferClassList) o, true);
    }
}
