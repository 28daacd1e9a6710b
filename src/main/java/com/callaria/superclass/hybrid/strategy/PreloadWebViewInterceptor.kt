/*
 * Supplies the WebView for a container page. It hands back a pre-warmed instance when the cacher
 * has one and marks the page as cached for performance tracking. Otherwise it builds a new
 * X5WebView whose key handling lets the hosting activity take over back keys.
 */
package com.callaria.superclass.hybrid.strategy

import android.content.Context
import android.view.KeyEvent
import com.callaria.noah.advance.IWebViewInterceptor
import com.callaria.noah.x5engine.X5WebView
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.activity.NoahWebViewV2Activity
import com.callaria.superclass.base.fragment.NoahWebViewFragment
import com.callaria.superclass.hybrid.INoahContainer
import com.callaria.superclass.hybrid.cache.NoahWebViewCacher
import com.callaria.superclass.perf.WebPagePerfV2

class PreloadWebViewInterceptor(val container: INoahContainer) : IWebViewInterceptor {

    override fun intercept(): X5WebView {
        // 页面拦截时，优先使用预热缓存的webview
        val context = container.getContext() ?: IAppContext.getApplication()
        val preWebView = NoahWebViewCacher.obtainWebView(context)
        if (preWebView != null) {
            // 对H5页面进行性能打点
            WebPagePerfV2.markWebviewCached(container.getOriginUrl())
            return preWebView
        }
        return object : X5WebView(context) {
            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                // The view's tag is expected to hold its fragment; for any other tag, activity is
                // null, the check is false, and the key gets default handling.
                return if ((this.tag as? NoahWebViewFragment)?.activity.let {
                        it is NoahWebViewV2Activity && it.interceptKeyBack(event.keyCode)
                    }) {
                    // When the activity reports it handled the key, false is returned and the
                    // WebView's own dispatch is skipped.
                    false
                } else super.dispatchKeyEvent(event)
            }
        }
    }

}
