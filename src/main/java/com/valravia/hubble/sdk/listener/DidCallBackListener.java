package com.valravia.hubble.sdk.listener;

/**
 * Receives the device id; "" when there is none.
 */
public interface DidCallBackListener {
    void didCallBack(String did);
}
