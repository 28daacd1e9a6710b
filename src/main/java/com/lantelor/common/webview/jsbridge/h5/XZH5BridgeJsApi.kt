package com.lantelor.common.webview.jsbridge.h5

/**
 * The js methods of the H5 page that native calls (native ---> js).
 */
interface XZH5BridgeJsApi {
    fun onMenuItemClick(id: Int)
}
