/*
 * Watches the transfer-order confirmation started by CashierActivity.checkPayOrderSuccess. It
 * shows a processing dialog when the request starts; on success it dismisses the dialog, posts
 * FinishExchangeCourseActivityEvent, opens TransferSuccessActivity for the cashier's tradeNo and
 * closes the cashier page.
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

/**
 * 订单支付成功接口的观察者
 */

class TransferResultObserver extends BaseActivity.ValdeNixResponseObserver<Object> {

    final CashierActivity cashierActivity;

    TransferResultObserver(CashierActivity cashierActivity, boolean isShowLoading, View... ignoredViews) {
        // The base observer is an inner class of BaseActivity, so its constructor needs
        // cashierActivity as the enclosing instance.
        cashierActivity.super(isShowLoading, ignoredViews);
        this.cashierActivity = cashierActivity;
    }

    @Override
    protected void onRequestStart(@NonNull Disposable disposable) {
        super.onRequestStart(disposable);
        DialogManager.getInstance(cashierActivity).showDialog(true, "处理中...");
    }

    @Override
    protected void onRequestSuccess(@NonNull Object obj) {
        super.onRequestSuccess(obj);
        DialogManager.getInstance(cashierActivity).dismissDialog();
        EventBus.getDefault().post(new FinishExchangeCourseActivityEvent());
        TransferSuccessActivity.start(cashierActivity, cashierActivity.tradeNo);
        cashierActivity.finish();
    }

}
