package com.baijiahulian.pay.sdk.listener;

/**
 * The choices of the pay-timeout dialog.
 */
public interface PayTimeOutNoticeListener {
    void cancel();

    void rePay();
}
