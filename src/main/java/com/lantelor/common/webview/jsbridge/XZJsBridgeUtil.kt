package com.lantelor.common.webview.jsbridge

import android.content.Context

/**
 * The url forms of the bridge: js answers a `javascript:WebViewJavascriptBridge.<function>();` call by
 * loading `yy://return/<function>/<data>`.
 */
internal object XZJsBridgeUtil {
    private const val RETURN_DATA = "yy://return/"
    private const val JS_PREFIX = "javascript:WebViewJavascriptBridge."

    /** The function name of a return url; the whole rest of the url when no data follows it. */
    fun getFunctionFromReturnUrl(url: String): String {
        val rest = url.removePrefix(RETURN_DATA)
        val slash = rest.indexOf('/')
        return if (slash >= 0) rest.substring(0, slash) else rest
    }

    /** The data of a return url, or null when it carries none. */
    fun getDataFromReturnUrl(url: String): String? {
        val rest = url.removePrefix(RETURN_DATA)
        val slash = rest.indexOf('/')
        return if (slash >= 0) rest.substring(slash + 1) else null
    }

    /** The function name of a `javascript:WebViewJavascriptBridge.<function>(...)` url. */
    fun parseFunctionName(jsUrl: String): String =
        jsUrl.removePrefix(JS_PREFIX).substringBefore('(')

    /** The text of an asset file, or null when it can't be read. */
    fun assetFile2Str(context: Context, fileName: String): String? = try {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }
}
