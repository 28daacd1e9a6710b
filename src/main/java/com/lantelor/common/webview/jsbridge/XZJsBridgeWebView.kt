package com.lantelor.common.webview.jsbridge

/**
 * The WebView side the js bridge talks to: the bridge script, the messages and the queue fetches all
 * go to the page as javascript: urls.
 */
interface XZJsBridgeWebView {
    fun loadUrl(url: String)
}
