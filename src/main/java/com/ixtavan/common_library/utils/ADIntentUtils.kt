package com.ixtavan.common_library.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView

/**
 * Decides for a WebView whether a link belongs to an app rather than to the page: http(s) links
 * stay in the WebView (false); any other scheme (an app's deep link, tel:, mailto:, market:...) is
 * handed to the system to open (true), and when no app takes it the link is dropped (also true).
 */
class ADIntentUtils(private val activity: Activity?) {

    fun shouldOverrideUrlLoadingByApp(view: WebView?, url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        if (scheme == "http" || scheme == "https") return false
        val context = activity ?: view?.context ?: return false
        val intent = if (scheme == "intent") {
            try {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (e: Exception) {
                XLog.d("ADIntentUtils", "bad intent uri: $url")
                return true
            }
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            XLog.d("ADIntentUtils", "no app for $url")
        }
        return true
    }
}
