/*
 * Implements IPay for Alipay by launching AlipayActivity, with query params for the new flow or
 * with purchase id and price for the legacy flow.
 */
package com.baijiahulian.pay.sdk.third.alipay;

import android.app.Activity;

import com.baijiahulian.pay.sdk.api.model.ThirdQueryParams;
import com.baijiahulian.pay.sdk.third.IPay;

/**
 * For interface pay with ali pay
 */
public class AliPay implements IPay {

    private static AliPay instance;

    private AliPay() {
    }

    /**
     * The first call creates the instance, and every later call returns that same one.
     */
    public static IPay getInstance(Activity activity) {
        if (instance == null) {
            instance = new AliPay();
        }
        return instance;
    }

    @Override
    public void doNewPay(Activity activity, int requestCode, ThirdQueryParams queryParams) {
        AlipayActivity.launch(activity, requestCode, queryParams);
    }

    @Override
    public void doPay(Activity activity, long purchaseId, float price, int requestCode) {
        AlipayActivity.launch(activity, purchaseId, price, requestCode);
    }
}
