package com.callaria.xzwebview.base

import androidx.annotation.Keep

/**
 * 返回结果
 */
@Keep
data class CWCocosBridgeReturn<T>(val code: Long = 0, val data: T?, val message: String = "", val stackMessage: String = "")
