/*
 * Wraps the entry list handed to setTitleBarMenu; defaults to no entries.
 */
package com.lantelor.common.webview.jsbridge.h5

import androidx.annotation.Keep

@Keep
data class XZH5MenuModel (
    val menuItemList: List<XZH5MenuItem> = emptyList()
)
