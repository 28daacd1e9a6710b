/*
 * Relays the live2d page's state callbacks (loaded, greeting, listening and goodbye ended) to the
 * listener, one method each, called on the WebView bridge thread rather than the UI thread.
 */
package com.ixtavan.syrabex.course.question.action

import android.webkit.JavascriptInterface
import com.ixtavan.syrabex.course.question.interfaces.IVirtualManStateListener

class VirtualManJavaScriptInterface(private val listener: IVirtualManStateListener
) {

    @JavascriptInterface
    fun live2dLoaded() {
        listener.onLoaded()
    }

    @JavascriptInterface
    fun live2dGreetEnd() {
        listener.onGreetEnd()
    }

    @JavascriptInterface
    fun live2dListenEnd() {
        listener.onListenEnd()
    }

    @JavascriptInterface
    fun live2dByeEnd() {
        listener.onByeEnd()
    }
}
