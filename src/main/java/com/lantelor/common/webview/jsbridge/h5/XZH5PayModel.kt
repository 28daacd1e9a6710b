/*
 * Payment request mirroring pay's payType and params, though data may be null.
 */
package com.lantelor.common.webview.jsbridge.h5

import androidx.annotation.Keep

@Keep
data class XZH5PayModel (

    val type: Int = 0,
    val data: Any? = null
)
