/*
 * Pays for an existing order through a third-party pay SDK. startWebPay requests a purchase record
 * for orderNumber. On success the SDK's cached app token is cleared, the record is stored, the
 * order detail is loaded and the record's user token is registered with BJPay. When the detail has
 * status 1, launchThirdPay starts ThirdPay with the record's pay order number, the amount and the
 * chosen channel; status 5 shows an expired toast instead. The order number, amount, extra and
 * purchase record are static, so the helper built last sets them for all instances.
 */
package com.callaria.superclass.order.pay.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.pay.sdk.BJPay;
import com.baijiahulian.pay.sdk.api.Constants;
import com.baijiahulian.pay.sdk.third.ThirdPay;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.schema.Statistical;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.ProductPayDetailData;
import com.callaria.superclass.order.pay.data.PayType;
import com.callaria.superclass.order.pay.network.bean.GsxPurchaseData;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.JsonObject;

public class WebPayHelper {
    /**
     * Public and static; it is not read or written anywhere in this class.
     */
    public static Statistical statistical;

    private Context context;
    private static String orderNumber;
    private int payType;
    private static String payAmount;
    private static String payExtra;
    private static GsxPurchaseData gsxPurchaseData;

    /**
     * Request codes handed to ThirdPay.pay, picked by the same test that picks the channel.
     */
    private static final int REQUEST_CODE_ALIPAY = 401;
    private static final int REQUEST_CODE_WEIXIN = 402;

    /**
     * Each construction overwrites the static fields that hold the order number, amount and extra.
     */
    public WebPayHelper(Context context, int payType, String orderNumber, String payAmount, String payExtra) {
        this.context = context;
        WebPayHelper.orderNumber = orderNumber;
        this.payType = payType;
        WebPayHelper.payAmount = payAmount;
        WebPayHelper.payExtra = payExtra;
    }

    private void requestGsxPurchase() {
        APIFactory.Companion
                .getApiService(OrderApiService.class)
                .createGsxPruchase(orderNumber)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new FlatResultObserver<GsxPurchaseData, JsonObject>() {
                    @Override
                    public void onSuccess(GsxPurchaseData result) {
                        super.onSuccess(result);
                        // A null record ends the flow silently: no detail is loaded and no payment
                        // starts.
                        if (result == null) {
                            return;
                        }
                        Constants.deleteCacheAppToken();
                        WebPayHelper.gsxPurchaseData = result;
                        loadOrderDetail();
                        BJPay.registerUserId(result.user_token_key, result.user_token);
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        // When the base observer reports the failure as handled, nothing more is
                        // done; otherwise a toast shows msg, or a fixed login hint when msg is
                        // empty.
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        ToastManager.getInstance().showToast(context, TextUtils.isEmpty(msg) ? "获取token失败，请重新登录再购买" : msg);
                        return false;
                    }
                });
    }

    private void showOrderFailedToast() {
        ToastManager.getInstance().showToastCenter(context, "获取订单失败");
    }

    private void handleOrderStatus(ProductPayDetailData data) {
        if (data == null) {
            return;
        }

        // Only statuses 1 and 5 lead to an action; any other status does nothing here.
        switch (data.order.status) {
            case 1:
                launchThirdPay(gsxPurchaseData);
                break;
            case 5:
                ToastManager.getInstance().showToastCenter(context, "订单已过期,请重新下单", ToastManager.TOAST_TYPE.ERROR);
                break;
        }
    }

    private void loadOrderDetail() {
        APIFactory.Companion
                .getApiService(OrderApiService.class)
                .orderDetail(orderNumber, SignInUser.getInstance().getSessionId(), true)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<ProductPayDetailData>(context) {
                    @Override
                    public void onSuccess(ProductPayDetailData result) {
                        super.onSuccess(result);
                        handleOrderStatus(result);
                        // The order notice dialog is offered after the status handling, whatever
                        // the status is.
                        OrderUtil.executeShowOrderDialog(context, result);
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        showOrderFailedToast();
                        return false;
                    }
                });
    }

    private void launchThirdPay(GsxPurchaseData gsxPurchase) {
        // Connectivity is checked before the record, so when offline the toast is shown even if
        // there is no record.
        if (!NetworkUtils.isConnected(context)) {
            ToastManager.getInstance().showToastCenter(context, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        if (gsxPurchase == null) {
            return;
        }
        // pay_order_number must parse as a long and payAmount as a float, or a
        // NumberFormatException is thrown; for example, "12.50" gives 12.5f. Any payType other
        // than the GsxAliPay value selects PAY_WEIXIN with code 402, and the context must be an
        // Activity because of the cast.
        ThirdPay.pay((Activity) context, Long.parseLong(gsxPurchase.pay_order_number), Float.parseFloat(payAmount),
                payType == PayType.GsxAliPay.value() ? ThirdPay.PayType.PAY_ALIPAY : ThirdPay.PayType.PAY_WEIXIN,
                payType == PayType.GsxAliPay.value() ? REQUEST_CODE_ALIPAY : REQUEST_CODE_WEIXIN);
    }

    /**
     * The whole chain (purchase record, then order detail, then third-party pay) starts from this
     * single request.
     */
    public void startWebPay() {
        requestGsxPurchase();
    }
}
