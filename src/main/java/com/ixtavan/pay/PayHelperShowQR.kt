/*
 * Logs and then tells the page the payment failed by calling window.callbackMap.getPayRes with
 * result fail.
 */
package com.ixtavan.pay

import android.webkit.WebView
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.utils.XLog

internal suspend fun showQR(webView: WebView) {
    XLog.d(BaseActivity.TAG, "showQR")
    webView.evaluateJavascript("javascript:window.callbackMap.getPayRes({\"result\":\"fail\"})", null)
}
