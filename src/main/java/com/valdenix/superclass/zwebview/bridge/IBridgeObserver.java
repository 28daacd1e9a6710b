/*
 * Callback receiving a JS method name, JSON data and native action.
 */
package com.valdenix.superclass.zwebview.bridge;

public interface IBridgeObserver {
    String onJsCalled(String methodName, String dataJson, Object nativeAction);

}
