/*
 * Callback for one bridge message of a given type, receiving its data as a JSON string.
 */
package com.valdenix.superclass.zwebview.observer;

public interface ITypeBridgeObserver {
    void onNotifyJsMessage(String type, String webMessage);
}
