/*
 * An X5WebView that records its load stage in a volatile field so it can be reused from a cache.
 * It also lets the hosting NoahWebViewV2Activity claim key events before the web view handles
 * them. The activity is found through the view's tag, which must hold a NoahWebViewFragment for
 * interception to happen.
 */
package com.callaria.superclass.hybrid.cache

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import com.callaria.noah.x5engine.X5WebView
import com.callaria.superclass.base.activity.NoahWebViewV2Activity
import com.callaria.superclass.base.fragment.NoahWebViewFragment

@SuppressLint("ViewConstructor")
internal class CacheWebView : X5WebView {
    // webview 当前的加载状态
    @Volatile
    var loadStatus = STATUS_NONE

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * 由于getTag能拿到NoahWebViewFragment的对象，进而拿到其所在的Activity
     * 所以，可以在dispatchKeyEvent中，交由Activity拦截按键事件
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Any other tag, or no tag, falls straight through to the default dispatch.
        val fragment = tag
        if (fragment is NoahWebViewFragment) {
            val activity = fragment.activity
            if (activity is NoahWebViewV2Activity) {
                val interceptKeyBack = activity.interceptKeyBack(event.keyCode)
                if (interceptKeyBack) {
                    // When the activity intercepts the key, the event is reported as unhandled
                    // here and the web view's own key handling is skipped.
                    return false
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Values for loadStatus, which starts at STATUS_NONE.
     */
    companion object {
        // webview 加载状态
        // 当前状态 无
        const val STATUS_NONE = 0
        // 当前状态 页面开始加载
        const val STATUS_LOAD_START = 1
        // 当前状态 页面开始
        const val STATUS_PAGE_START = 2
        // 当前状态 页面加载完成
        const val STATUS_PAGE_FINISH = 3
        // 当前状态 页面出错
        const val STATUS_PAGE_ERROR = 4
    }
}
