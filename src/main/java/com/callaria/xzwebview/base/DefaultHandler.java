/*
 * Answers every request with the same fixed string, ignoring the incoming data; a null callback
 * gets nothing.
 */
package com.callaria.xzwebview.base;

public class DefaultHandler implements BridgeHandler {
    String handlerTag = "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
