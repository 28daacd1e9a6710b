package com.valdenix.cmstemplate.util

import android.content.Context
import android.net.Uri
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.utils.StringUtils
import com.callaria.superclass.router.Router

class SchemeUtil(
    private val scheme: String,
    private val jumpType: ExternalLinkJumpType,
    private val appId: String = "",
    private val useNoah: Boolean = true,
    private val noahStrategy: String = "-1",
    private val pageSource: String = "others"
) {
    /**
     * Read from the app context on first use and reused after that.
     */
    private val deeplinkScheme: String by lazy { IAppContext.get().getDeepLinkSchema() }

    private fun buildJumpUriBuilder(
        category: String,
        link: String
    ): Uri.Builder {
        // Every wrapped URL carries category, link, pageSource, noah (1 or 0) and noahStrategy as
        // query parameters.
        return Uri.Builder()
            .scheme(deeplinkScheme)
            .authority("jump")
            .appendQueryParameter("category", category)
            .appendQueryParameter("link", link)
            .appendQueryParameter("pageSource", pageSource)
            .appendQueryParameter("noah", if (useNoah) "1" else "0")
            .appendQueryParameter("noahStrategy", noahStrategy)
    }

    private fun buildWebUrl(): String {
        return buildJumpUriBuilder("web", scheme).build().toString()
    }

    private fun buildMiniProgramUrl(): String {
        // With no appId the result is empty, and jump then checks it against the deeplink prefix.
        if (StringUtils.isEmpty(appId)) {
            return ""
        }
        return buildJumpUriBuilder("miniprogram", scheme)
            .appendQueryParameter("jumpWechatId", appId)
            .build()
            .toString()
    }

    private fun resolveJumpUrl(): String {
        // The link is already an app deeplink. For category=web, the noah values are appended as
        // raw text with "&", which assumes a query string is already present.
        if (scheme.startsWith("$deeplinkScheme://")) {
            if (scheme.contains("category=web")) {
                return scheme + "&noah=" + (if (useNoah) "1" else "0") + "&noahStrategy=" + noahStrategy
            }
            return scheme
        }

        // Anything starting with "http" is wrapped as web whatever the jumpType.
        if (scheme.startsWith("http")) {
            return buildWebUrl()
        }

        // Types not listed leave the scheme unchanged, so only a value that already starts with
        // the deeplink scheme can pass jump's check.
        return when (jumpType) {
            ExternalLinkJumpType.H5 -> buildWebUrl()
            ExternalLinkJumpType.MINI_PROGRAM,
            ExternalLinkJumpType.CUSTOMER_SERVICE -> buildMiniProgramUrl()

            else -> scheme
        }
    }

    fun jump(context: Context) {
        // Nothing is resolved for a NONE type or an empty link. The user sees the same toast as
        // for an unusable URL.
        if (jumpType == ExternalLinkJumpType.NONE || StringUtils.isEmpty(scheme)) {
            "配置中，敬请期待".toastCenter()
            return
        }

        val jumpUrl = resolveJumpUrl()
        // Only URLs that begin with the app's deeplink scheme are handed to the Router.
        if (!jumpUrl.startsWith(deeplinkScheme)) {
            "配置中，敬请期待".toastCenter()
            return
        }

        Router.navigation(context, jumpUrl, 5)
    }
}
