/*
 * Error payload from the page, passed as handleError's message and errorCode arguments.
 */
package com.lantelor.common.webview.jsbridge.h5

import androidx.annotation.Keep

@Keep
data class XZH5ErrorModel (

    /** 提示信息  */
    val message: String = "",

    /** 错误码  */
    val errorCode: Int = 0
)
