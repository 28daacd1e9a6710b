package com.ixtavan.common_athena.jsbridge

import com.ixtavan.common_athena.ui.AthenaWebViewActivity
import com.ixtavan.lib.jsbridge.JSBridgeWebView
import org.json.JSONObject

/**
 * The page's answer to a back it took over: {"BackType": 0} goes back natively, any other value
 * closes the screen.
 */
@JsBridgeEvent("setPageBack")
class SetPageBackJsBridgeEvent : IRegisterHandler {

    override fun registerHandler(
        athenaWebViewActivity: AthenaWebViewActivity,
        jsBridge: JsBridge,
        jsBridgeWebView: JSBridgeWebView,
        data: Any?,
        callback: JSBridgeWebView.WVJBResponseCallback<Any>?
    ) {
        val backType = (data as? JSONObject)?.optInt("BackType", AthenaWebViewActivity.CLICK_BACK_TYPE_BACK)
            ?: AthenaWebViewActivity.CLICK_BACK_TYPE_BACK
        athenaWebViewActivity.pageBackByNative(backType)
    }
}
