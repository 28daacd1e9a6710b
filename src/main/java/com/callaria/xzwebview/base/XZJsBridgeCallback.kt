package com.callaria.xzwebview.base

/**
 * 处理bridge请求的回调
 */
fun interface XZJsBridgeCallback {

    /*
     * 参数1：handler的回调的返回参数
     */
    fun onCallback(response: String?)
}
