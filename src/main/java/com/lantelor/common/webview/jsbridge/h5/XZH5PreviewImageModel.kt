/*
 * Preview request: image URLs plus the current one; urls is required.
 */
package com.lantelor.common.webview.jsbridge.h5

import androidx.annotation.Keep

@Keep
data class XZH5PreviewImageModel (
    val urls: MutableList<String>,
    val current:String=""
)
