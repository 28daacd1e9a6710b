/*
 * Handles the response to the single-order pre-check sent by OrderRequestUtils.canCreateOrder. On
 * success it runs the special-course grade check with a CreateOrderCheckListener, which either
 * creates a supervised order or opens the goods payment screen. On failure it hides the dialog and
 * lets the base class and the overload helper take network and overload errors. It then maps known
 * codes to dialogs, navigation, a direct order creation through OrderService, or the no-discount
 * confirm dialog. The constructor fixes every field, and CreateOrderCheckListener and
 * CreateOrderListener read them through their reference to this observer.
 */
package com.callaria.superclass.courser.class_detail.network;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.util.OrderPayUtil;
import com.callaria.superclass.common.util.ServerResponseHelper;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.util.SpecialCourseCheckUtil;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.TradeOrderData;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.enroll.util.PlaceOrderUtil;
import com.callaria.superclass.network.retrofit.exception.ApiException;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.event.OperateOrderEvent;
import com.callaria.superclass.router.service.OrderService;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * This extends BaseObserver directly rather than LoadingObserver, so no loading context is handed
 * to a superclass.
 */
class CreateOrderObserver extends BaseObserver<TradeOrderData> {
    final Context context;
    final PlaceOrderUtil util;
    final String activityExtInfo;
    final String activityNumber;
    final int activityType;
    final String counselorId;
    final ClassCourseDetailData courseData;
    final String courseId;
    final int courseType;
    final HashMap extraParams;
    final List orderTags;
    final int payType;
    final String phone;
    final String productId;
    final String salesId;
    final String source;

    CreateOrderObserver(PlaceOrderUtil util, ClassCourseDetailData courseData, String source, Context context, String productId, String courseId, int courseType, int payType, String activityNumber, int activityType, String activityExtInfo, String salesId, String counselorId, HashMap extraParams, List orderTags, String phone) {
        this.util = util;
        this.courseData = courseData;
        this.source = source;
        this.context = context;
        this.productId = productId;
        this.courseId = courseId;
        this.courseType = courseType;
        this.payType = payType;
        this.activityNumber = activityNumber;
        this.activityType = activityType;
        this.activityExtInfo = activityExtInfo;
        this.salesId = salesId;
        this.counselorId = counselorId;
        this.extraParams = extraParams;
        this.orderTags = orderTags;
        this.phone = phone;
    }

    @Override // com.callaria.superclass.network.retrofit.observer.BaseObserver
    public void onSuccess(TradeOrderData tradeOrderData) {
        super.onSuccess(tradeOrderData);
        // The grade check starts before the dialog is dismissed, and the listener reads this
        // observer's fields.
        SpecialCourseCheckUtil.getInstance().setOnCheckListener(new CreateOrderCheckListener(this)).checkIsNeedSelectGrade(this.context, this.courseData);
        DialogManager.getInstance(this.context).dismissDialog();
    }

    @Override // com.callaria.superclass.network.retrofit.observer.BaseObserver
    public boolean onFailure(Throwable e, String msg, int code) {
        String tradeNo;
        DialogManager.getInstance(this.context).dismissDialog();
        // When the base class handles the error, a no-internet toast is shown and true is
        // returned; the hubble upload at the end is not reached on this path.
        if (super.onFailure(e, msg, code)) {
            ToastManager.getInstance().showToastCenter(this.context, this.context.getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
            return true;
        } else if (ServerResponseHelper.isServerOverLoad(code, this.context)) {
            return true;
        } else {
            // 60002 uses the server message or a resource fallback, in a dialog that back and
            // outside taps cannot close; its button posts OperateOrderEvent.
            if (code == 60002) {
                String message = !TextUtils.isEmpty(msg) ? msg : this.context.getResources().getString(R.string.str_no_interclass_learning);
                Dialog dialog = DialogUtils.dialogSigleButtonMessage(this.context, "提示", message, "知道了", new CommonDialog.OnCommonDialogClickListener() {
                    @Override // com.callaria.superclass.ui.dialog.CommonDialog.OnCommonDialogClickListener
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType commonDialogClickType) {
                        EventBus.getDefault().post(new OperateOrderEvent());
                    }
                });
                if (dialog != null) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
            } else if (code == 62013) {
                tradeNo = "";
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    if (apiException.getData() != null) {
                        tradeNo = (String) ((Map) apiException.getData()).get("trade_no");
                    }
                }
                ViewUtility.navigateToOrderDetail(this.context, tradeNo);
            } else if (code == 442) {
                if (TextUtils.isEmpty(msg)) {
                    msg = "您创建的未付款订单已达上限,今日不可再下单";
                }
                DialogUtils.dialogSigleButtonMessage(this.context, "", msg, null);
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
                OrderPayUtil.tryFollowTeacherAfterOrderCreate(this.context, this.source, this.courseId, "detail", null, e);
            } else if (code == 447) {
                Tracker.d("OrderPayUtil - network - 447 enroll").track();
                HashMap hashMap = new HashMap();
                hashMap.put("sid", SignInUser.getInstance().getSessionId());
                hashMap.put("productId", this.productId);
                // Optional strings are added only when non-empty, while sid, productId,
                // activityType and courseType are always put; the int values are stored as
                // strings.
                if (!TextUtils.isEmpty(this.activityNumber)) {
                    hashMap.put("activityNumber", this.activityNumber);
                }
                if (!TextUtils.isEmpty(this.salesId)) {
                    hashMap.put("salesId", this.salesId);
                }
                if (!TextUtils.isEmpty(this.counselorId)) {
                    hashMap.put("counselorId", this.counselorId);
                }
                hashMap.put("activityType", String.valueOf(this.activityType));
                if (!TextUtils.isEmpty(this.activityExtInfo)) {
                    hashMap.put("activityExtInfo", this.activityExtInfo);
                }
                hashMap.put("courseType", String.valueOf(this.courseType));
                if (!TextUtils.isEmpty(this.source)) {
                    hashMap.put("source", this.source);
                }
                // Extra params only fill keys not set above, so the values above win, and entries
                // with an empty key or value are skipped; for example, extras {productId: x, foo:
                // ""} add nothing.
                HashMap extras = this.extraParams;
                if (extras != null && extras.size() > 0) {
                    for (Map.Entry entry : (java.util.Set<Map.Entry>) this.extraParams.entrySet()) {
                        if (!TextUtils.isEmpty((CharSequence) entry.getKey()) && !TextUtils.isEmpty((CharSequence) entry.getValue()) && !hashMap.containsKey(entry.getKey())) {
                            hashMap.put((String) entry.getKey(), entry.getValue());
                        }
                    }
                }
                // orderTags is stored as a List, so the map holds mixed value types.
                hashMap.put("orderTags", this.orderTags);
                OrderService orderService = (OrderService) ARouter.getInstance().build("/order/provider").navigation(this.context);
                Context orderContext = this.context;
                // The result goes to CreateOrderListener, which handles its own failures and
                // upload.
                orderService.orderCreate(orderContext, hashMap, new CreateOrderListener(this));
            } else if (code == 7007) {
                OrderRequestUtils.continueEnroll(this.context, this.productId, this.courseId, this.courseType, this.payType, this.phone, this.courseData, this.orderTags);
            } else {
                ToastManager.getInstance().showToastCenter(this.context, msg, ToastManager.TOAST_TYPE.ERROR);
            }
            // Runs after whichever branch above ran, but only for courseType 1 and not for 447 or
            // 445, which start another request or hand off instead.
            if (code != 447 && code != 445 && this.courseType == 1) {
                UploadHubble.getInstance().put("is_success", "1").put("error_info", String.valueOf(code)).commitClick(this.context, "7105170878720000");
            }
            // Every code-specific branch returns false.
            return false;
        }
    }
}
