package com.baijiahulian.pay.sdk.third;

import android.app.Activity;

import com.baijiahulian.pay.sdk.api.model.ThirdQueryParams;

/**
 * One third-party pay channel; the result comes back to the activity with requestCode.
 */
public interface IPay {
    void doNewPay(Activity activity, int requestCode, ThirdQueryParams queryParams);

    void doPay(Activity activity, long purchaseId, float price, int requestCode);
}
