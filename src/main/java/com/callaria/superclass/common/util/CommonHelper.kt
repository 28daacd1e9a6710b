/*
 * Turns a plain web URL into a deep link in the app's own scheme, using the "jump" path with
 * category web, so it opens in the matching WebView. URLs that already start with the scheme,
 * either raw or after URL decoding, are returned unchanged.
 */
package com.callaria.superclass.common.util

import android.text.TextUtils

import com.callaria.superclass.base.IAppContext

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * 将普通网址包装成 scheme，便于跳转对应 WebView
 * @param webUrl 待包装的 webUrl
 * @param isNoInterceptNotDomainWhiteList 不拦截非白名单域名网址
 */
fun wrapWebUrlToSchemeIfNeeded(webUrl: String, isNoInterceptNotDomainWhiteList: Boolean): String {
    if (TextUtils.isEmpty(webUrl)) {
        return webUrl
    }

    var resultWebUrl = webUrl
    val schemePrefix = IAppContext.get().getDeepLinkSchema() + "://"
    if (!resultWebUrl.startsWith(schemePrefix)) {
        val decode = try { URLDecoder.decode(resultWebUrl) } catch (e: IllegalArgumentException) { null }
        // 解码后已是 scheme 的网址不再包装
        if (decode == null || !decode.startsWith(schemePrefix)) {
            // Encoding keeps the URL's own ?, & and = from splitting the outer query, so the whole
            // URL arrives as the single link value.
            resultWebUrl = URLEncoder.encode(resultWebUrl)
            resultWebUrl = "${IAppContext.get().getDeepLinkSchema()}://jump?category=web&link=${resultWebUrl}&no_intercept_not_domain_white_list=$isNoInterceptNotDomainWhiteList"
        }
    }
    return resultWebUrl
}
