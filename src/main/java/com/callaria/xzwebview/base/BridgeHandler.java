/*
 * Handles a string payload and may answer through the supplied callback.
 */
package com.callaria.xzwebview.base;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
