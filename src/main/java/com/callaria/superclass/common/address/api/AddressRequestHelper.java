/*
 * Runs two delivery-address flows started from a message: confirming an order's address, and
 * loading its delivery detail to decide whether the address can still be changed. Each public
 * request builds the service through APIFactory with the signed-in session id and delivers results
 * on the main thread. A LoadingObserver bound to the given context receives the reply. The reply's
 * delivery_status then chooses between a toast, the modify screen and a shipped dialog, and that
 * dialog can open the courier tracking page through the routed web service.
 */
package com.callaria.superclass.common.address.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.common.address.bean.DeliveryAddressData;
import com.callaria.superclass.common.address.ui.activity.ModifyAddressActivity;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.router.service.OnMessageDeleteCallback;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.HashMap;
import java.util.Map;

public class AddressRequestHelper {

    /**
     * On success the callback runs before the status is handled, so the caller hears of the
     * confirmation even when a shipped dialog follows. On failure only the server message is
     * shown, and the callback is not called.
     */
    public void confirmAddress(String orderNumber, Context context, OnMessageDeleteCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("sid", SignInUser.getInstance().getSessionId());
        map.put("orderNumber", orderNumber);

        APIFactory.Companion.getApiService(AddressApiService.class)
                .addressConfirm(map)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<DeliveryAddressData>(context) {
                    @Override
                    public void onSuccess(DeliveryAddressData result) {
                        super.onSuccess(result);
                        callback.onMessageDelete();
                        forwardConfirmStatus(result, context);
                    }

                    @Override
                    public boolean onFailure(Throwable t, String msg, int errorCode) {
                        // The server message is shown centred before the base observer's own
                        // failure handling runs, and its return value is passed back unchanged.
                        ToastManager.getInstance().showToastCenter(context, msg);
                        return super.onFailure(t, msg, errorCode);
                    }
                });
    }

    /**
     * Status 2 and any unlisted value, including 1, show the same success toast. Only status 10
     * shows the shipped dialog instead.
     */
    private void forwardConfirmStatus(DeliveryAddressData data, Context context) {
        switch (data.delivery_status) {
            //状态，1待确认，2已确认，10已发货
            case DeliveryAddressData.STATUS_DELIVERY_HAS_CONFIRM: {
                ToastManager.getInstance().showToastCenter(context, "确认成功");
            }
            break;
            case DeliveryAddressData.STATUS_DELIVERY_HAS_SEND: {
                showDeliveredDialog(data.delivery, context);
            }
            break;
            default:
                ToastManager.getInstance().showToastCenter(context, "确认成功");
        }
    }

    /**
     * messageId is never sent to the server. It only reaches the modify screen when the order is
     * still unconfirmed, and failures get the base observer's default handling.
     */
    public void requestDeliveryAddressData(String orderNumber, Context context, String messageId) {
        APIFactory.Companion.getApiService(AddressApiService.class)
                .addressDetail(SignInUser.getInstance().getSessionId(), orderNumber)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<DeliveryAddressData>(context) {
                    @Override
                    public void onSuccess(DeliveryAddressData result) {
                        super.onSuccess(result);
                        showModifyStatus(result, context, messageId);
                    }
                });
    }

    /**
     * Example: status 1 opens the modify screen with the order number, 2 shows a toast that the
     * address was already changed, and 10 shows the shipped dialog. Any other status does nothing.
     */
    private void showModifyStatus(DeliveryAddressData data, Context context, String messageId) {
        switch (data.delivery_status) {
            case DeliveryAddressData.STATUS_DELIVERY_NO_CONFIRM: {
                navigateToModifyAddress(context, data.order_no, messageId);
            }
            break;
            case DeliveryAddressData.STATUS_DELIVERY_HAS_CONFIRM: {
                ToastManager.getInstance().showToastCenter(context, "地址已修改，请勿重复操作");
            }
            break;
            case DeliveryAddressData.STATUS_DELIVERY_HAS_SEND: {
                showDeliveredDialog(data.delivery, context);
            }
            break;
        }
    }

    /**
     * Static, so it can be called without a helper instance. The activity receives the order
     * number under trade_no and the message id under message_id.
     */
    public static void navigateToModifyAddress(Context context, String tradeNo, String messageId) {
        Intent intent = new Intent(context, ModifyAddressActivity.class);
        intent.putExtra("trade_no", tradeNo);
        intent.putExtra("message_id", messageId);
        context.startActivity(intent);
    }

    /**
     * Only the OK button acts here. Cancel and every other click type fall through to the empty
     * default branch.
     */
    private void showDeliveredDialog(DeliveryAddressData.DeliveryData deliveryData, Context context) {
        DialogUtils.dialogMessage(context, "订单已发货"
                , "亲爱的同学，你的订单已发货，点击下方按钮，查看物流详细信息～"
                , "查看物流"
                , "取消"
                , new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        switch (type) {
                            case Ok: {
                                // With no delivery data or an empty tracking URL, OK does nothing,
                                // so the web page is never opened without a link.
                                if (deliveryData != null && !TextUtils.isEmpty(deliveryData.delivery_query_url)) {
                                    // The web service is looked up by its router path at click
                                    // time, not kept in a field.
                                    WebService webService = (WebService) ARouter.getInstance().build("/web/provider")
                                            .navigation(context);
                                    WebService.ControlParams params = new WebService.ControlParams();
                                    // The tracking page opens with its right-hand button hidden
                                    // and no callback.
                                    params.showRightBtn = false;
                                    webService.openWeb(context, deliveryData.delivery_query_url, params, null);
                                }
                            }
                            break;
                            default:
                                break;
                        }
                    }
                });
    }
}
