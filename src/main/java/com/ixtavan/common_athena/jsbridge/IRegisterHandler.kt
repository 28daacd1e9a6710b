package com.ixtavan.common_athena.jsbridge

import android.content.Intent
import com.ixtavan.common_athena.ui.AthenaWebViewActivity
import com.ixtavan.lib.jsbridge.JSBridgeWebView

/**
 * A handler of one page call (named by its JsBridgeEvent). onActivityResult gets the result of a
 * screen it started through JsBridge.startForResult.
 */
interface IRegisterHandler {

    fun registerHandler(
        athenaWebViewActivity: AthenaWebViewActivity,
        jsBridge: JsBridge,
        jsBridgeWebView: JSBridgeWebView,
        data: Any?,
        callback: JSBridgeWebView.WVJBResponseCallback<Any>?
    )

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
