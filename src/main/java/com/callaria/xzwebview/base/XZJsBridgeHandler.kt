package com.callaria.xzwebview.base

/**
 * The callback may be invoked from any thread. XZJsBridge posts the reply to the main thread.
 */
fun interface XZJsBridgeHandler {

    /**
     * 接收js传递过来的参数
     * data: request参数
     *
     * callback： 处理完请求后，必须调用callback的onCallback从而实现返回结果给js
     */
    fun handle(data: String?, callback: XZJsBridgeCallback)
}
