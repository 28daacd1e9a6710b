/*
 * Declares an ARouter provider that links the order flow to the app. It handles a payment result,
 * opens a pay-success screen or an SDK payment screen, and stores a true name.
 */
package com.callaria.superclass.router.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface Order2AppService extends IProvider {
    /**
     * Status, sign and coinsAmount all arrive as Strings together with the result Intent, so the
     * implementation interprets them.
     */
    void handelPayResult(Context context, String title, String orderId, String coinsAmount, String sign,
                         String status, int sourceType, Intent orderResultIntent);

    /**
     *
     * @param context
     * @param orderId
     * @param paidPrice
     * @param isChannelMatch
     * @param source
     */
    void navigateToPaySuccess(Context context, String orderId, String paidPrice, boolean isChannelMatch,
                              String source);

    /**
     * Takes a requestCode, so the payment screen is expected to be started for a result that the
     * caller's Activity receives.
     */
    void navigateToSdkPaymentActivity(Context context, String orderId, String originalPrice, String payStr,
                                      String courseId, String courseName, String source, int requestCode);

    void setTrueName(String trueName);
}
