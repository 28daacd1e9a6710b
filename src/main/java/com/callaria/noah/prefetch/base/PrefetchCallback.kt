/*
 * Reports a fetch outcome: success with text, no update, or failure.
 */
package com.callaria.noah.prefetch.base

interface PrefetchCallback {
    // onFail:负责捕获异常信息
    fun onSuccess(result: String, extra: Any?)
    fun onNoUpdate()
    fun onFail(errorCode: Int, errorMsg: String)
}
