/*
 * Handles the reply to the single-product "can create order" check. Success runs the grade check
 * with a CreateOrderCheckListener that reads this observer's fields, then closes the shared
 * dialog. Failure closes the dialog and defers network and overload errors to shared helpers.
 * Otherwise it branches on the business code: dialogs, opening an existing order, a follow-teacher
 * step, a direct order creation (447) or the no-discount dialog (7007). Afterwards a click event
 * records the code for course type 1 unless the code was 445 or 447.
 */
package com.callaria.superclass.enroll.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.common.util.OrderPayUtil;
import com.callaria.superclass.common.util.ServerResponseHelper;
import com.callaria.superclass.common.util.SourceUtils;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.OrderTag;
import com.callaria.superclass.courser.common.network.bean.TradeOrderData;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.network.retrofit.exception.ApiException;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.event.OperateOrderEvent;
import com.callaria.superclass.router.service.OrderService;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

class CreateOrderObserver extends BaseObserver<TradeOrderData> {

    final PlaceOrderUtil util;

    final ClassCourseDetailData courseData;

    final String source;

    final Context context;

    final String productId;

    final String courseId;

    final int courseType;

    final int classType;

    final String activityNumber;

    final int activityType;

    final String activityExtInfo;

    final String salesId;

    final String counselorId;

    /**
     * Raw map from the caller; the 447 branch copies only entries whose String key and value are
     * non-empty, and never lets them replace keys it already set.
     */
    final HashMap extraParams;

    /**
     * Mutable tag list built by OrderRequestUtils; the 447 branch may append a businessLeadsId tag
     * to it, and the same list object goes to the no-discount dialog for 7007.
     */
    final List orderTags;

    /**
     * Read only by the 7007 branch, for the contact choice in the no-discount dialog.
     */
    final String phone;

    CreateOrderObserver(PlaceOrderUtil util, ClassCourseDetailData courseData, String source, Context context, String productId, String courseId, int courseType, int classType, String activityNumber, int activityType, String activityExtInfo, String salesId, String counselorId, HashMap extraParams, List orderTags, String phone) {
        this.util = util;
        this.courseData = courseData;
        this.source = source;
        this.context = context;
        this.productId = productId;
        this.courseId = courseId;
        this.courseType = courseType;
        this.classType = classType;
        this.activityNumber = activityNumber;
        this.activityType = activityType;
        this.activityExtInfo = activityExtInfo;
        this.salesId = salesId;
        this.counselorId = counselorId;
        this.extraParams = extraParams;
        this.orderTags = orderTags;
        this.phone = phone;
    }

    @Override
    public void onSuccess(TradeOrderData tradeOrderData) {
        super.onSuccess(tradeOrderData);
        GTLoganUtil.w("报名",
                "无优惠活动时判断是否可以下单-成功");
        SpecialCourseCheckUtil.getInstance().setOnCheckListener(new CreateOrderCheckListener(this))
                .checkIsNeedSelectGrade(context, courseData);
        //关闭验证是否可下单弹框
        DialogManager.getInstance(context).dismissDialog();
    }

    @Override
    public boolean onFailure(Throwable e, String errorMessage, int code) {
        GTLoganUtil.w("报名",
                "无优惠活动时判断是否可以下单-失败code=" + code);
        //关闭验证是否可下单弹框
        DialogManager.getInstance(context).dismissDialog();

        // A true result from the base class is treated as a network problem: a no-internet toast
        // is shown and true is returned, so the click event below is not sent.
        if (super.onFailure(e, errorMessage, code)) {
            ToastManager.getInstance().showToastCenter(context, context.getResources()
                    .getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
            return true;
        }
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

            // The 60002 dialog cannot be closed by back or an outside tap; its button posting
            // OperateOrderEvent is the only way out.
            if (common != null) {
                common.setCancelable(false);
                common.setCanceledOnTouchOutside(false);
            }
        } else if (code == 62013) {
            // 有可以不包含赠品的订单，前去支付弹框
            String orderId = "";
            // trade_no is read only when the exception is an ApiException carrying data, which is
            // cast to a Map. Otherwise orderId stays "" and is still passed to the order detail
            // navigation.
            if (e instanceof ApiException && ((ApiException) e).getData() != null) {
                Map<String, Object> map = (Map)((ApiException) e).getData();
                orderId = (String)map.get("trade_no");
            }
            ViewUtility.navigateToOrderDetail(context, orderId);
        } else if (code == 442) {
            // 超出当日最多报名次数弹框
            com.callaria.superclass.ui.dialog.DialogUtils.dialogSigleButtonMessage(context, "",
                    !TextUtils.isEmpty(errorMessage) ? errorMessage : "您创建的未付款订单已达上限,今日不可再下单", null);
        } else if (code == 440) {
            // 已购买无需重复购买弹框
            com.callaria.superclass.ui.dialog.DialogUtils.dialogSigleButtonMessage(context, "报名提示",
                    !TextUtils.isEmpty(errorMessage) ? errorMessage : "已购买无需重复购买", null);
        } else if (code == 402) {
            // 报满则提示报满
            com.callaria.superclass.ui.dialog.DialogUtils.dialogSigleButtonMessage(context, "",
                    !TextUtils.isEmpty(errorMessage) ? errorMessage : "该班课已报满", null);
        } else if (code == 445) {
            // Unlike CreateOrderListener's 445 handling, source and course id are passed as null
            // here.
            OrderPayUtil.tryFollowTeacherAfterOrderCreate(context, null, null, "detail", null, e);
        } else if (code == 447) {
            Tracker.d("OrderPayUtil - util - 447 enroll").track();

            // Builds the parameters for a direct order creation. sid, productId, activityType and
            // courseType are always set; the optional ids, ext info and source only when
            // non-empty. Example: activityType 2 with an empty salesId gives "activityType"="2"
            // and no salesId key.
            HashMap paramsCallBack = new HashMap<>();
            paramsCallBack.put("sid", SignInUser.getInstance().getSessionId());
            paramsCallBack.put("productId", productId);
            if (!TextUtils.isEmpty(activityNumber)) {
                paramsCallBack.put("activityNumber", activityNumber);
            }
            if (!TextUtils.isEmpty(salesId)) {
                paramsCallBack.put("salesId", salesId);
            }
            if (!TextUtils.isEmpty(counselorId)) {
                paramsCallBack.put("counselorId", counselorId);
            }
            paramsCallBack.put("activityType", String.valueOf(activityType));
            if (!TextUtils.isEmpty(activityExtInfo)) {
                paramsCallBack.put("activityExtInfo", activityExtInfo);
            }
            paramsCallBack.put("courseType", String.valueOf(courseType));
            if (!TextUtils.isEmpty(source)) {
                paramsCallBack.put("source", source);
                // A non-empty business-leads id derived from source and course id is appended to
                // the shared orderTags list, so the list itself changes.
                String businessLeadsId = SourceUtils.INSTANCE.getFakeSource(context, source, courseId);
                if (!TextUtils.isEmpty(businessLeadsId)) {
                    orderTags.add(new OrderTag("businessLeadsId", businessLeadsId));
                }
            }
            if (extraParams != null && extraParams.size() > 0) {
                // Keys set above win, because an extra entry whose key is already present is
                // skipped. The String casts throw ClassCastException for non-String keys or
                // values.
                for (Object object : extraParams.entrySet()) {
                    Map.Entry map = (Map.Entry) object;
                    if (!TextUtils.isEmpty((String) map.getKey()) && !TextUtils.isEmpty((String) map.getValue())) {
                        if (!paramsCallBack.containsKey(map.getKey())) {
                            paramsCallBack.put((String) map.getKey(), (String) map.getValue());
                        }
                    }
                }
            }

            // The tag list object is stored in the map, so the businessLeadsId tag added above is
            // included.
            paramsCallBack.put("orderTags", orderTags);

            OrderService orderService = (OrderService) ARouter.getInstance().build("/order/provider").navigation(context);
            // The creation result goes to CreateOrderListener, which reads context, source and
            // courseId back from this observer.
            orderService.orderCreate(context, paramsCallBack, new CreateOrderListener(this));
        } else if (code == 7007) {
            OrderRequestUtils.showNoFavourableOrderDialog(context, productId, courseId, courseType, classType, phone, courseData, orderTags, source);
        } else {
            // 其余code全部提示服务器返回的错误信息
            ToastManager.getInstance().showToastCenter(context, errorMessage, ToastManager.TOAST_TYPE.ERROR);
        }

        // Example: courseType 1 with code 402 sends a click event with error_info "402". Code 445
        // or 447, or any other courseType, sends nothing here.
        if (code != 447 && code != 445 && courseType == 1) {
            UploadHubble.getInstance().put("is_success", "1")
                    .put("error_info", String.valueOf(code)).commitClick(context, "7105170878720000");
        }
        // Every business code returns false; only network and overload return true.
        return false;
    }
}
