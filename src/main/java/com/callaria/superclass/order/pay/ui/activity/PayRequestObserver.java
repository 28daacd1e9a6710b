/*
 * Observer for the transfer-order confirmation that PayActivity sends with retries. It shows a
 * processing dialog when the request starts; on success it dismisses the dialog, posts
 * FinishExchangeCourseActivityEvent, opens TransferSuccessActivity with the activity's tradeNo and
 * finishes PayActivity. Failures are left to the base observer.
 */
package com.callaria.superclass.order.pay.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.callaria.superclass.order.adjust.ui.activity.TransferSuccessActivity;
import com.callaria.superclass.order.pay.data.event.FinishExchangeCourseActivityEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.DialogManager;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

class PayRequestObserver extends BaseActivity.ValdeNixResponseObserver<Object> {

    /**
     * Being in the same package lets this class read PayActivity's tradeNo field, which is
     * declared without an access modifier.
     */
    final PayActivity payActivity;

    PayRequestObserver(PayActivity payActivity, boolean createLoadingView, View... dialogViews) {
        // ValdeNixResponseObserver is an inner class of BaseActivity, bound to the given activity
        payActivity.super(createLoadingView, dialogViews);
        this.payActivity = payActivity;
    }

    @Override
    protected void onRequestStart(@NonNull Disposable d) {
        super.onRequestStart(d);
        DialogManager.getInstance(payActivity).showDialog(true, "处理中...");
    }

    @Override
    protected void onRequestSuccess(@NonNull Object obj) {
        super.onRequestSuccess(obj);
        DialogManager.getInstance(payActivity).dismissDialog();
        EventBus.getDefault().post(new FinishExchangeCourseActivityEvent());
        TransferSuccessActivity.start(payActivity, payActivity.tradeNo);
        payActivity.finish();
    }
}
