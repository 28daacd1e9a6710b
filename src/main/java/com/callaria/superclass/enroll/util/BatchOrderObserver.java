/*
 * Handles the server reply to the batch "can create order" check. On success it closes the shared
 * dialog and runs the special-course grade check with a BatchOrderCheckListener built from this
 * observer. Every field is therefore state for that later navigation, set once in the constructor
 * and only read afterwards. On failure it closes the dialog and lets the base class and the
 * overload helper handle network and load errors first. It then maps known business codes to
 * dialogs, a success event or a toast.
 */
package com.callaria.superclass.enroll.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.common.course.SpannableStringUtil;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.common.util.ServerResponseHelper;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.TradeOrderData;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.event.BuyFreeProSuccessEvent;
import com.callaria.superclass.router.event.OperateOrderEvent;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class BatchOrderObserver extends BaseObserver<TradeOrderData> {

    final Context context;

    /**
     * Together with productSpec, used only when a grade must be chosen, to rebuild a single
     * ProductData for the cart screen.
     */
    final int productId;

    final String productSpec;

    final PlaceOrderUtil util;

    final ClassCourseDetailData courseData;

    final FullGiveValidateData fullGiveData;

    final String source;

    final String sellerId;

    final String counselorId;

    final String lastPage;

    /**
     * The same ProductData list that was sent in the check request; forwarded unchanged to the
     * cart screen when no grade selection is needed.
     */
    final List productList;

    BatchOrderObserver(Context context, int productId, String productSpec, PlaceOrderUtil util, ClassCourseDetailData courseData, FullGiveValidateData fullGiveData,
                       String source, String sellerId, String counselorId, String lastPage, List productList) {
        this.context = context;
        this.productId = productId;
        this.productSpec = productSpec;
        this.util = util;
        this.courseData = courseData;
        this.fullGiveData = fullGiveData;
        this.source = source;
        this.sellerId = sellerId;
        this.counselorId = counselorId;
        this.lastPage = lastPage;
        this.productList = productList;
    }

    @Override
    public void onSuccess(TradeOrderData tradeOrderData) {
        super.onSuccess(tradeOrderData);
        GTLoganUtil.w("报名",
                "有优惠活动判断是否可以下单-成功");
        // The dialog is closed before the grade check starts, and the listener created next keeps
        // a reference to this observer to read its fields later.
        DialogManager.getInstance(context).dismissDialog();

        SpecialCourseCheckUtil.getInstance().setOnCheckListener(new BatchOrderCheckListener(this))
                .checkIsNeedSelectGrade(context, courseData);
    }

    @Override
    public boolean onFailure(Throwable e, String errorMessage, int code) {
        GTLoganUtil.w("报名",
                "有优惠活动时判断是否可以下单-失败-code=" + code);
        DialogManager.getInstance(context).dismissDialog();
        // A true result from the base class is treated as a network problem: a no-internet toast
        // is shown and true is returned, skipping every code branch below.
        if (super.onFailure(e, errorMessage, code)) {
            ToastManager.getInstance().showToastCenter(context, context.getResources()
                    .getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
            return true;
        }
        // The helper reports overload itself; returning true stops further handling.
        if (ServerResponseHelper.isServerOverLoad(code, context)) {
            return true;
        }
        if (code == 60002) {
            //无跨年级体验弹框
            Dialog common = com.callaria.superclass.ui.dialog.DialogUtils.dialogSigleButtonMessage(context,
                    "提示",
                    TextUtils.isEmpty(errorMessage) ? context.getResources()
                            .getString(R.string.place_order_str_no_interclass_learning) : errorMessage,
                    "知道了",
                    new CommonDialog.OnCommonDialogClickListener() {
                        @Override
                        public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                            EventBus.getDefault().post(new OperateOrderEvent());
                        }
                    });

            // Code 60002's dialog cannot be closed by back or an outside tap, so its button, which
            // posts OperateOrderEvent, is the only way out.
            if (common != null) {
                common.setCancelable(false);
                common.setCanceledOnTouchOutside(false);
            }
        } else if (code == 62013
                || code == 62014) {
            // Codes 62013 and 62014 share one dialog whose button opens the order list through the
            // routed intent service, passing 1.
            CommonDialog common = com.callaria.superclass.ui.dialog.DialogUtils.dialogSigleButtonMessage(context,
                    "提示",
                    SpannableStringUtil.getSpannableString(context.getResources().getString(R.string.str_has_no_pay_order)
                            , context.getResources().getString(R.string.str_has_no_pay_order_tip)),
                    context.getResources().getString(R.string.str_look_order), new CommonDialog.OnCommonDialogClickListener() {
                        @Override
                        public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                            ((IntentService) ARouter.getInstance().build("/scheme/intent_service").
                                    navigation(context)).navigateToOrderList(context, 1);
                        }
                    });
            if (common != null) {
                // Only this dialog gets a close button, so the user can dismiss it without going
                // to the order list.
                common.setShowCloseBtn();
            }
        } else if (code == 442) {
            // 超出当日最多报名次数弹框
            com.callaria.superclass.ui.dialog.DialogUtils.dialogSigleButtonMessage(context, "",
                    !TextUtils.isEmpty(errorMessage) ? errorMessage : "您创建的未付款订单已达上限,今日不可再下单", null);
        } else if (code == 440) {
            // 已购买无需重复购买弹框
            com.callaria.superclass.ui.dialog.DialogUtils.dialogSigleButtonMessage(context, "报名提示",
                    TextUtils.isEmpty(errorMessage) ? "已购买无需重复购买" : errorMessage, null);
        } else if (code == 402) {
            // 报满则提示报满
            com.callaria.superclass.ui.dialog.DialogUtils.dialogSigleButtonMessage(context, "",
                    TextUtils.isEmpty(errorMessage) ? "该班课已报满" : errorMessage, null);
        } else if (code == 445) {
            // For code 445 the toast appears only when the context is not an Activity or the
            // Activity is finishing; a live Activity gets only the event.
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                ToastManager.getInstance().showToastCenter(context, "报名成功", ToastManager.TOAST_TYPE.DONE);
            }
            EventBus.getDefault().post(new BuyFreeProSuccessEvent());
        } else {
            // Every other code shows the server message as given, even if it is empty.
            ToastManager.getInstance().showToastCenter(context, errorMessage, ToastManager.TOAST_TYPE.ERROR);
        }
        // Business codes always end here with false; true is returned only for the network and
        // overload cases above.
        return false;
    }
}
