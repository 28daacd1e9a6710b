package com.callaria.superclass.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;

public interface OrderService extends IProvider {
    /**
     * @param context
     * @param params
     * @param listener
     */
    void orderCreate(Context context, HashMap<String, Object> params, OrderListener listener);

    /**
     * 创建订单（不带loading动画）
     * @param context
     * @param params
     * @param listener
     */
    void orderCreateNoLoading(Context context, HashMap<String, Object> params, OrderListener listener);

    /**
     * 批量下单
     * @param context
     * @param listener
     */
    void orderBatchCreate(Context context, HashMap<String, Object> params, OrderListener listener);

    /**
     * 批量下单（不带loading动画）
     * @param context
     * @param listener
     */
    void orderBatchCreateNoLoading(Context context, HashMap<String, Object> params, OrderListener listener);

    /**
     * APP通用下单
     * @param context
     * @param params
     * @param listener
     */
    void orderAppBatchCreate(Context context, HashMap<String, Object> params, OrderListener listener);

    /**
     * 余额支付
     * @param context
     * @param orderId
     * @param payRequestCode
     * @param paidPrice
     */
    void payBalance(Context context, String orderId, String payRequestCode, int paidPrice);

    /**
     * 当开发环境发生变化时，通知环境
     */
    void updateHost();


    /**
     * Shared by every create variant, with or without the loading animation.
     */
    interface OrderListener {

        /**
         * Success data arrives as a String; parsing is left to the caller.
         */
        void onSuccess(String data);

        /**
         * Failure carries the exception plus msgType and code, so callers can tell kinds of
         * failure apart.
         */
        void onFailure(Throwable ex, String msgType, int code);
    }

}
