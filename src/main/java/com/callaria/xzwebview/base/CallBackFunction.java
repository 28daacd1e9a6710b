/*
 * Receives one string reply, such as a handler's answer to data.
 */
package com.callaria.xzwebview.base;

public interface CallBackFunction {
    void onCallBack(String data);
}
