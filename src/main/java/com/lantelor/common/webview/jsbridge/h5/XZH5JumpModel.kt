/*
 * Carries the single URL a page asks schemaJump to open.
 */
package com.lantelor.common.webview.jsbridge.h5

import androidx.annotation.Keep

@Keep
data class XZH5JumpModel (
    val jumpUrl:String=""
)
