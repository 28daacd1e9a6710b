/*
 * Handles the response to the batch-order pre-check sent by OrderRequestUtils.canCreateBatchOrder.
 * On success it hides the shared dialog and runs the special-course grade check with a
 * BatchOrderCheckListener, which then either lets PlaceOrderUtil create a supervised order or
 * opens the cart payment screen. On failure it hides the dialog and lets the base class and the
 * server-overload helper consume network and overload errors. It then maps each known error code
 * to a dialog, a toast or an event. All fields are set once in the constructor and read later by
 * the listener.
 */
package com.callaria.superclass.courser.class_detail.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.common.course.SpannableStringUtil;
import com.callaria.superclass.common.util.ServerResponseHelper;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.util.SpecialCourseCheckUtil;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.TradeOrderData;
import com.callaria.superclass.enroll.util.PlaceOrderUtil;
import com.callaria.superclass.router.event.BuyFreeProSuccessEvent;
import com.callaria.superclass.router.event.OperateOrderEvent;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The response value is only passed to the superclass, so these fields carry everything the
 * follow-up navigation needs.
 */
class BatchOrderObserver extends LoadingObserver<TradeOrderData> {
    final Context context;
    final ClassCourseDetailData courseData;
    final String counselorId;
    final String lastPage;
    final List productList;
    final String productId;
    final int productType;
    final String sellerId;
    final PlaceOrderUtil util;
    final FullGiveValidateData validateData;

    /**
     * loadingContext goes to LoadingObserver, and context is kept for dialogs, toasts and
     * navigation; canCreateBatchOrder passes the same Context for both.
     */
    BatchOrderObserver(Context loadingContext, Context context, PlaceOrderUtil util, ClassCourseDetailData courseData, FullGiveValidateData validateData, int productType, String productId, String sellerId, String counselorId, String lastPage, List productList) {
        super(loadingContext);
        this.context = context;
        this.util = util;
        this.courseData = courseData;
        this.validateData = validateData;
        this.productType = productType;
        this.productId = productId;
        this.sellerId = sellerId;
        this.counselorId = counselorId;
        this.lastPage = lastPage;
        this.productList = productList;
    }

    @Override // com.callaria.superclass.network.retrofit.observer.BaseObserver
    public boolean onFailure(Throwable e, String msg, int code) {
        String message;
        // Dismissed before any branch, so the dialog is gone even when the base class or the
        // overload check handles the error.
        DialogManager.getInstance(this.context).dismissDialog();
        // When the base class handles the error, a no-internet toast is shown and true is
        // returned, which skips every code-specific branch below.
        if (super.onFailure(e, msg, code)) {
            ToastManager.getInstance().showToastCenter(this.context, this.context.getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
            return true;
        } else if (ServerResponseHelper.isServerOverLoad(code, this.context)) {
            return true;
        } else {
            // For 60002 the server message is used when present, otherwise a resource string; the
            // dialog cannot be closed by back or an outside tap, and its only button posts
            // OperateOrderEvent.
            if (code == 60002) {
                String title = "提示";
                String string = TextUtils.isEmpty(msg) ? this.context.getResources().getString(R.string.str_no_interclass_learning) : msg;
                Dialog dialog = DialogUtils.dialogSigleButtonMessage(this.context, title, string, "知道了", new CommonDialog.OnCommonDialogClickListener() {
                    @Override // com.callaria.superclass.ui.dialog.CommonDialog.OnCommonDialogClickListener
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType commonDialogClickType) {
                        EventBus.getDefault().post(new OperateOrderEvent());
                    }
                });
                if (dialog != null) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
            } else if (code == 62013 || code == 62014) {
                CommonDialog orderDialog = DialogUtils.dialogSigleButtonMessage(this.context, "提示", SpannableStringUtil.getSpannableString(this.context.getResources().getString(R.string.str_has_no_pay_order), this.context.getResources().getString(R.string.str_has_no_pay_order_tip)), this.context.getResources().getString(R.string.str_look_order), new CommonDialog.OnCommonDialogClickListener() {
                    @Override // com.callaria.superclass.ui.dialog.CommonDialog.OnCommonDialogClickListener
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType commonDialogClickType) {
                        ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(BatchOrderObserver.this.context)).navigateToOrderList(BatchOrderObserver.this.context, 1);
                    }
                });
                if (orderDialog != null) {
                    orderDialog.setShowCloseBtn();
                }
            } else if (code == 442) {
                if (TextUtils.isEmpty(msg)) {
                    message = "您创建的未付款订单已达上限,今日不可再下单";
                } else {
                    message = msg;
                }
                DialogUtils.dialogSigleButtonMessage(this.context, "", message, null);
            } else if (code == 440) {
                if (TextUtils.isEmpty(msg)) {
                    msg = "已购买无需重复购买";
                }
                DialogUtils.dialogSigleButtonMessage(this.context, "报名提示", msg, null);
            } else if (code == 402) {
                if (TextUtils.isEmpty(msg)) {
                    msg = "该班课已报满";
                }
                DialogUtils.dialogSigleButtonMessage(this.context, "", msg, null);
            } else if (code == 445) {
                Context toastContext = this.context;
                if (!(toastContext instanceof Activity) || ((Activity) toastContext).isFinishing()) {
                    ToastManager.getInstance().showToastCenter(this.context, "报名成功", ToastManager.TOAST_TYPE.DONE);
                }
                EventBus.getDefault().post(new BuyFreeProSuccessEvent());
            } else {
                // Any other code shows the server message as an error toast.
                ToastManager.getInstance().showToastCenter(this.context, msg, ToastManager.TOAST_TYPE.ERROR);
            }
            // Every code-specific branch returns false, unlike the two early returns above.
            return false;
        }
    }

    @Override // com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver
    public void onSuccess(TradeOrderData tradeOrderData) {
        // The superclass runs first, then the dialog is dismissed, then the grade check starts
        // with a listener that reads this observer's fields.
        super.onSuccess(tradeOrderData);
        DialogManager.getInstance(this.context).dismissDialog();
        SpecialCourseCheckUtil.getInstance().setOnCheckListener(new BatchOrderCheckListener(this)).checkIsNeedSelectGrade(this.context, this.courseData);
    }
}
