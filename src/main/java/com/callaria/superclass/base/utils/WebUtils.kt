/*
 * Extracts a web URL from a plain or deep-link URI string and builds the app's user-agent suffix.
 */
package com.callaria.superclass.base.utils

import android.net.Uri
import android.text.TextUtils

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger

object WebUtils {

    private const val TAG = "WebUtils"

    fun getUrlFromUriString(uriStr: String?): String? {
        if (uriStr.isNullOrEmpty()) {
            return null
        }
        var url: String? = null
        // Any string starting with "http", https included, is returned unchanged.
        if (uriStr.startsWith("http")) {
            url = uriStr
        } else if (uriStr.startsWith(IAppContext.get().getDeepLinkSchema())) {
            val uri = Uri.parse(uriStr)
            val category = uri.getQueryParameter("category")
            val link = uri.getQueryParameter("link")

            // For deep links, only category=web yields the link parameter; other categories give
            // null.
            if (TextUtils.equals(category, "web")) {
                url = link
            }
        }
        return url
    }

    fun getUserAgentAppendix(isNoah: Boolean): String {
        val appLabel = IAppContext.get().getAppLabel()
        // Starts with a space, e.g. " gaotuapp-android/<version>/<label>/noah" when isNoah is
        // true.
        val userAgentAppendix = " gaotuapp-android/${
            DeviceUtils.getPackageVersion(
                IAppContext.getApplication()
            )
        }/${appLabel}${if (isNoah) "/noah" else ""}"
        MyLogger.d(TAG, "UserAgent后缀：$userAgentAppendix")
        return userAgentAppendix
    }
}
