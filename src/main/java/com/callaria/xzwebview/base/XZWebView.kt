/*
 * Extends the com.tencent.smtt WebView so that one outside listener can follow its scrolling; each
 * scroll change is passed on after the base class has handled it.
 */
package com.callaria.xzwebview.base

import android.content.Context
import android.util.AttributeSet

import com.tencent.smtt.sdk.WebView

open class XZWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    private fun appendUsrAgent(appendUa: String) {
        settings.userAgentString = settings.userAgentString + " " + appendUa
    }

    /**
     * Holds a single listener: setting another replaces it, and until one is set, scroll changes
     * are not forwarded.
     */
    private var scrollChangeListener: XZWebViewOnScrollChangedListener? = null

    fun setWebViewScrollChangeListener(listener: XZWebViewOnScrollChangedListener) {
        scrollChangeListener = listener
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        scrollChangeListener?.onScrollChange(scrollX, scrollY, oldScrollX, oldScrollY)
    }
}
