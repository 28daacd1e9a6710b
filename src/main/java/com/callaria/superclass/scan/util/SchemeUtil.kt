/*
 * Turns a route string into a navigation. Web links are wrapped in the app's own "jump" deep link
 * with category web, while deep-link strings pass through unchanged. jump calls isAvailable first
 * and reports the outcome to the callback before navigating.
 */
package com.callaria.superclass.scan.util

import android.content.Context
import android.net.Uri
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.router.Router

/**
 * 跳转工具类
 * @param scheme 路由字符串
 * @param pageSource 埋点参数，标识跳转来路
 */
class SchemeUtil(
    private val scheme: String,
    private val pageSource: String = "others"
) {

    private val deeplinkScheme by lazy { IAppContext.get().getDeepLinkSchema() }

    private fun buildWebUrl(): String {
        return buildUri(category = "web").build().toString()
    }

    private fun resolveUrl(): String {
        return if (scheme.startsWith("http")) {
            buildWebUrl()
        } else {
            scheme
        }
    }

    private fun buildUri(category: String, link: String = scheme): Uri.Builder {
        return Uri.Builder()
            .scheme(deeplinkScheme)
            .authority("jump")
            .appendQueryParameter("category", category)
            .appendQueryParameter("link", link)
            .appendQueryParameter("pageSource", pageSource)
            .appendQueryParameter("noah", "1")
            .appendQueryParameter("noahStrategy", "-1")
    }

    /**
     * 路由是否合法
     */
    fun isAvailable(): Boolean {
        // Same prefix rules as checkLegal: any "http" start, or the deep-link schema as a prefix.
        return scheme.startsWith("http")
            || scheme.startsWith(deeplinkScheme)
    }

    fun jump(context: Context, callback: ((jumped: Boolean) -> Unit)? = null) {
        if (!isAvailable()) {
            callback?.invoke(false)
        } else {
            // The callback gets true before Router.navigation runs, so it cannot reflect whether
            // the navigation then succeeds.
            callback?.invoke(true)
            Router.navigation(context, resolveUrl(), 5)
        }
    }
}
