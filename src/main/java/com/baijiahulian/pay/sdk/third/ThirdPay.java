/*
 * Routes a payment to AliPay or WxPay, or starts PaymentActivity for the cashier flow, each under
 * the caller's request code. newPay picks the handler by action string and pay picks it by
 * PayType, and both use the IPay singletons from getInstance. The code and msg keys defined here
 * name the extras that error results carry back.
 */
package com.baijiahulian.pay.sdk.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.baijiahulian.pay.sdk.activity.PaymentActivity;
import com.baijiahulian.pay.sdk.api.model.CashierGetAuthParams;
import com.baijiahulian.pay.sdk.api.model.ThirdQueryParams;
import com.baijiahulian.pay.sdk.third.alipay.AliPay;
import com.baijiahulian.pay.sdk.third.wx.WxPay;
import com.baijiahulian.pay.sdk.utils.ToastUtils;
import com.baijiahulian.pay.sdk.utils.Tracker;

import java.util.HashMap;

/**
 * Third-party payments interface
 */
public class ThirdPay {

    public static final int REQUEST_CODE_SDK_PAY_V2 = 501;

    private static final String TAG = "ThirdPay";

    /**
     * 第三方支付类型
     */
    public enum PayType {
        PAY_WEIXIN,// 微信支付
        PAY_ALIPAY,// 支付宝支付
        PAY_UNION// 银联支付
    }

    /**
     * 超时的异常
     */
    public static final int RESULT_CODE_TIMEOUT = 2;
    /**
     * Extra keys under which ThirdPayActivity.setErrorResult returns the error code and message.
     */
    public static final String RESULT_INT_CODE = "code";
    public static final String RESULT_STR_MSG = "msg";

    /**
     * 处理支付 by queryParams
     */
    public static void newPay(Activity activity, int requestCode, String payTypeAction, ThirdQueryParams queryParams) {
        // A null payTypeAction makes this String switch throw NullPointerException. Only the two
        // exact strings below are recognized.
        switch (payTypeAction) {
            case "aliapppay":
                AliPay.getInstance(activity).doNewPay(activity, requestCode, queryParams);
                break;
            case "weixinapppay":
                WxPay.getInstance(activity).doNewPay(activity, requestCode, queryParams);
                break;
            // An unmatched action does not throw. It reports the exception through Tracker and
            // shows a short toast, and the caller then receives no activity result.
            default:
                UnsupportedOperationException caughtExp = new UnsupportedOperationException("捕获异常: ThirdPay.newPay switch 分支未匹配到 payTypeAction 相应支付方式");
                HashMap<String, String> map = new HashMap<>();
                map.put("payTypeAction", payTypeAction);
                Tracker.trackE(caughtExp, map, "");
                Tracker.handleCatchException(caughtExp);
                ToastUtils.showShortToast(activity, "支付方式暂不支持");
                break;
        }
    }

    /**
     * 处理支付 by cashierGetAuthParams via PaymentActivity
     */
    public static void newPayWithPaymentActivity(Context context, CashierGetAuthParams cashierGetAuthParams, int requestCode) {
        // A context that is not a ComponentActivity is ignored without error. The cast is needed
        // because startActivityForResult is an activity method.
        if (context instanceof ComponentActivity) {
            final ComponentActivity activity = (ComponentActivity) context;

            Intent intent = new Intent(context, PaymentActivity.class);
            intent.putExtra("cashier_get_auth_params", cashierGetAuthParams);
            HashMap<String, String> map = new HashMap<>();
            // cashierGetAuthParams must be non-null, since toString is called on it for the
            // tracking map.
            map.put("cashierGetAuthParams", cashierGetAuthParams.toString());
            Tracker.trackD("进入支付sdk，启动收银台页", map, "");
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 处理支付
     */
    public static void pay(Activity activity, long purchaseId, float price, PayType payType, int requestCode) {
        IPay iPay = null;
        switch (payType) {
            case PAY_WEIXIN:
                iPay = WxPay.getInstance(activity);
                break;
            case PAY_ALIPAY:
                iPay = AliPay.getInstance(activity);
                break;
            // PAY_UNION lands here, so unlike newPay this method throws
            // UnsupportedOperationException for it.
            default:
                throw new UnsupportedOperationException();
        }
        iPay.doPay(activity, purchaseId, price, requestCode);
    }
}
