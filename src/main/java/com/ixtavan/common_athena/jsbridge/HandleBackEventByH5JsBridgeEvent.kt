package com.ixtavan.common_athena.jsbridge

import com.ixtavan.common_athena.ui.AthenaWebViewActivity
import com.ixtavan.lib.jsbridge.JSBridgeWebView

/**
 * The page takes over the back key for its current URL: from now on back on this URL is passed to
 * the page's "getPageBack" handler instead of going back natively.
 */
@JsBridgeEvent("handleBackEventByH5")
class HandleBackEventByH5JsBridgeEvent : IRegisterHandler {

    override fun registerHandler(
        athenaWebViewActivity: AthenaWebViewActivity,
        jsBridge: JsBridge,
        jsBridgeWebView: JSBridgeWebView,
        data: Any?,
        callback: JSBridgeWebView.WVJBResponseCallback<Any>?
    ) {
        val url = jsBridgeWebView.url ?: return
        if (!athenaWebViewActivity.handleJsBridgeBackEventByH5Urls.contains(url)) {
            athenaWebViewActivity.handleJsBridgeBackEventByH5Urls.add(url)
        }
    }
}
