/*
 * Maps a rich-text action type to navigation: call dials content, customerService opens service
 * without requiring login, webView opens url; any other type does nothing.
 */
package com.callaria.superclass.account

import android.app.Activity
import com.callaria.superclass.common.util.NavigationUtils

const val ACTION_CALL = "call"
const val ACTION_CUSTOMERSERVICE = "customerService"
const val ACTION_WEB_VIEW = "webView"

fun RichTextUtils.richAction(content: String, type: String, activity: Activity, url: String = "") {
    when (type) {
        ACTION_CALL -> NavigationUtils.navigateToCallPhone(activity, content)
        ACTION_CUSTOMERSERVICE -> NavigationUtils.navigateToCustomService(activity, isNeedLogin = false)
        ACTION_WEB_VIEW -> NavigationUtils.navigateToWebView(url)
    }
}
