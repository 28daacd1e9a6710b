/*
 * Web adapter that loads the given URL, or an empty string when it is null, with no local resource
 * tag.
 */
package com.callaria.superclass.webview

import com.valdenix.superclass.zwebview.BaseWebAdapter

class DefaultWebAdapter(private val webUrl: String?) : BaseWebAdapter() {
    override fun getLoadUrl(): String {
        return webUrl ?: ""
    }

    override fun getLocalResTag(): String {
        return ""
    }
}
