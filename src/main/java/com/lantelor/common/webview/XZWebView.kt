/*
 * An X5 WebView that, when built, adds two tokens to its user agent: first a fixed SDK and
 * JSBridge marker, then an app token built from XZWebViewSDK.config. It also passes scroll changes
 * to one optional listener.
 */
package com.lantelor.common.webview

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView
import com.lantelor.common.webview.jsbridge.XZJsBridgeWebView

open class XZWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr), XZJsBridgeWebView {

    private var webViewOnScrollChangeListener: XZWebViewOnScrollChangedListener? = null

    init {
        // The SDK token always comes before the app token.
        appendUsrAgent(getSDKUserAgent())
        appendUsrAgent(getAppUserAgent())
    }

    private fun getSDKUserAgent(): String {
        return "XZWebView/1.0.0 (JSBridge/2)"
    }

    private fun getAppUserAgent(): String {
        XZWebViewSDK.apply {
            // For example, package "com.x", version "1.2" and attributes {channel=beta} give
            // "App/com.x (version/1.2; channel/beta)"; with a null config this reads "App/null
            // (version/null)".
            val builder = StringBuilder("App/${config?.appPackage} (version/${config?.appVersion}")
            config?.appUserAgentAttribute?.let { map ->
                for (i in map) {
                    builder.append("; ${i.key}/${i.value}")
                }
            }
            return "$builder)"
        }
    }

    /**
     * Each call appends after a space, so both tokens follow the default user agent in call order.
     */
    private fun appendUsrAgent(appendUa: String) {
        with(settings) {
            val ua = userAgentString
            userAgentString = "$ua $appendUa"
        }
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        webViewOnScrollChangeListener?.onScrollChange(scrollX, scrollY, oldScrollX, oldScrollY)
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setWebViewScrollChangeListener(listener: XZWebViewOnScrollChangedListener) {
        this.webViewOnScrollChangeListener = listener
    }
}
