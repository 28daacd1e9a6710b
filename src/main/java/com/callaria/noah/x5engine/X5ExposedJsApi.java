package com.callaria.noah.x5engine;

import android.webkit.JavascriptInterface;

import com.callaria.noah.core.NativeToJsMessageQueue;
import com.callaria.noah.core.PluginManager;

/**
 * The object the page calls ("noahNative"): exec(service, action, callbackId, argsJson) runs a
 * plugin action; the result comes back later through noah.callbackFromNative.
 */
class X5ExposedJsApi {

    private final PluginManager pluginManager;
    private final NativeToJsMessageQueue messageQueue;

    X5ExposedJsApi(PluginManager pluginManager, NativeToJsMessageQueue messageQueue) {
        this.pluginManager = pluginManager;
        this.messageQueue = messageQueue;
    }

    @JavascriptInterface
    public String exec(String service, String action, String callbackId, String arguments) {
        pluginManager.exec(service, action, callbackId, arguments);
        return "";
    }

    @JavascriptInterface
    public void setNativeToJsBridgeMode(int value) {
        messageQueue.setBridgeMode(value);
    }
}
