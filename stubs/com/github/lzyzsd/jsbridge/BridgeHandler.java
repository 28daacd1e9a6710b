// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry here serves: the handler a
// page's JavaScript reaches through the bridge.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
