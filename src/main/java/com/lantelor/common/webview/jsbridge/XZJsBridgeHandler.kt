package com.lantelor.common.webview.jsbridge

/**
 * the interface for js bridge.
 */
interface XZJsBridgeHandler {

    /**
     * the method for java api will handle js call.
     * @param data the data from js.
     * @param callback java api callback, it will call back to js api.
     */
    fun handle(data: String?, callback: XZJsBridgeCallback)
}
