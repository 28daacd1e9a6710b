package com.lantelor.common.webview

/**
 * Gets the new offsets first, then the previous ones.
 */
interface XZWebViewOnScrollChangedListener {
    fun onScrollChange(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
}
