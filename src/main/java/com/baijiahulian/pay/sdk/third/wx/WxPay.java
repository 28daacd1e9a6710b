/*
 * Singleton entry point for WeChat payments that hands both the old and the new payment flow to
 * WeixinPayActivity.launch.
 */
package com.baijiahulian.pay.sdk.third.wx;

import android.app.Activity;

import com.baijiahulian.pay.sdk.api.model.ThirdQueryParams;
import com.baijiahulian.pay.sdk.third.IPay;

/**
 * 微信支付
 */
public class WxPay implements IPay {
    private static WxPay instance;

    /**
     * Action shared by the broadcast sent from WXPayEntryActivity and the receiver filter in
     * WeixinPayActivity.
     */
    public static final String ACTION_WX_RESULT = "com.baijiahulian.pay.wxpay";

    private WxPay() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static IPay getInstance(Activity activity) {
        if (instance == null)
            instance = new WxPay();
        return instance;
    }

    @Override
    public void doPay(Activity from, long purchaseId, float price, int requestCode) {
        WeixinPayActivity.launch(from, purchaseId, price, requestCode);
    }

    @Override
    public void doNewPay(Activity from, int requestCode, ThirdQueryParams theQueryParams) {
        WeixinPayActivity.launch(from, requestCode, theQueryParams);
    }

}
