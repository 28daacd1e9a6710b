/*
 * One title bar menu entry: numeric id, icon URL and label text.
 */
package com.lantelor.common.webview.jsbridge.h5

import androidx.annotation.Keep

@Keep
data class XZH5MenuItem (
   val id: Int = 0,
   val iconUrl: String = "",
   val text: String = ""
)
