/*
 * Embeds an animated character web page in this layout and drives it through JavaScript calls. The
 * first call to show takes a WebView from the pool, places it under any other children and loads
 * the page. The page reports progress back through a JavaScript bridge, and those callbacks are
 * forwarded to the listener supplied to show. The loaded flag is set only by the page's own
 * onLoaded signal, and every command method checks it, so commands sent before that are logged and
 * dropped. release clears the listener and the flag and detaches the view, so the next show loads
 * the page again.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.action.VirtualManJavaScriptInterface
import com.ixtavan.syrabex.course.question.interfaces.IVirtualManStateListener
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionVirtualMan
import com.ixtavan.syrabex.course.webview.BaseWebView
import com.ixtavan.syrabex.course.webview.WebViewPool

@SuppressLint("AddJavascriptInterface")
class QVideoTalkQuestionVirtualManView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
): FrameLayout(context, attributeSet), IQVideoTalkQuestionVirtualMan {

    companion object {
        private const val TAG = "QVideoTalkQuestionVirtualManView"

        private const val VIRTUAL_MAN_URL_DEBUG = "https://test.virtualman.example/live2d/"
        private const val VIRTUAL_MAN_URL_ONLINE = "https://virtualman.example/live2d/"
    }

    /**
     * Only the page's onLoaded bridge callback sets this, not onPageFinished, so commands wait
     * until the page itself says it is ready.
     */
    private var loaded = false

    /**
     * Declared lateinit, so show and release must check isInitialized before reading it.
     */
    private lateinit var virtualMan: BaseWebView
    /**
     * Bridge callbacks read this field when they fire, so swapping it in show redirects events
     * without reloading the page.
     */
    private var listener: IVirtualManStateListener? = null

    private fun loadVirtualMan() {
        virtualMan = WebViewPool.getInstance().getWebView(context)
        virtualMan.setBackgroundColor(Color.TRANSPARENT)
        virtualMan.setBackgroundResource(android.R.color.transparent)
        virtualMan.background = null;
        // Kept hidden until onPageFinished or the page's onLoaded signal makes it visible,
        // whichever comes first.
        virtualMan.visibility = INVISIBLE
        virtualMan.webViewClient = object : WebViewClient() {
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                view?.setBackgroundColor(Color.TRANSPARENT)
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                view?.visibility = VISIBLE
                super.onPageFinished(view, url)
            }
        }
        virtualMan.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                XLog.d(TAG, "newProgress: $newProgress")
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                XLog.d(TAG, "consoleMessage ${consoleMessage?.messageLevel()} ${consoleMessage?.message()}")
                return super.onConsoleMessage(consoleMessage)
            }
        }

        // The page reports its state changes back through this bridge
        val interfaceName = "syrabex"
        // Removing the name first means only one bridge object is registered under this name on
        // the view.
        virtualMan.removeJavascriptInterface(interfaceName)
        virtualMan.addJavascriptInterface(VirtualManJavaScriptInterface(object : IVirtualManStateListener {
            override fun onLoaded() {
                XLog.d(TAG, "load finished")
                loaded = true
                // WebView calls JavaScript interface methods on a background thread, so the
                // visibility change and the listener call are moved to the UI thread.
                ThreadUtils.runOnUiThreadImmediately {
                    virtualMan.visibility = VISIBLE
                    listener?.onLoaded()
                }
            }

            override fun onGreetEnd() {
                listener?.onGreetEnd()
            }

            override fun onListenEnd() {
                listener?.onListenEnd()
            }

            override fun onByeEnd() {
                listener?.onByeEnd()
            }
        }), interfaceName)

        // Index 0 puts the web view beneath any other children of this layout.
        addView(virtualMan, 0, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            // Margins depend on the device type: IS_PAD == 1 picks the pad dimensions for the left
            // and bottom margins.
            val bottom = if (RouterPath.IS_PAD == 1) dimenPx(R.dimen.dp_m_60) else dimenPx(R.dimen.dp_m_91)
            val left = if (RouterPath.IS_PAD == 1) dimenPx(R.dimen.dp_m_9) else dimenPx(R.dimen.dp_m_2)
            setMargins(
                left, 0, 0,
                bottom
            )
        })

        // Debug builds load the test page and other builds load the online one.
        virtualMan.loadUrl(if (AppConfig.isDebug()) VIRTUAL_MAN_URL_DEBUG else VIRTUAL_MAN_URL_ONLINE)
    }

    /**
     * Saves the listener and loads the page only when it is not yet loaded and the web view is not
     * already attached here. A second call while loading just replaces the listener.
     */
    override fun show(listener: IVirtualManStateListener) {
        this.listener = listener
        // If the page is already loaded or still loading, only the listener is swapped and the
        // page is not reloaded.
        if (loaded || (::virtualMan.isInitialized && virtualMan.parent == this)) return
        loadVirtualMan()
    }

    /**
     * The lateinit field stays initialized after this, so show relies on the parent check, now
     * false, to trigger a fresh load.
     */
    override fun release() {
        listener = null
        if (::virtualMan.isInitialized) {
            virtualMan.release()
            removeView(virtualMan)
        }
        loaded = false
    }

    /**
     * Each command follows the same pattern: it does nothing except log until loaded is true, then
     * calls a function on the page's callbackMap and ignores the result.
     */
    override fun speak() {
        if (!loaded) {
            XLog.d(TAG, "virtual man has not loaded")
            return
        }
        virtualMan.evaluateJavascript("window.callbackMap.live2dStartTalk()", null)
    }

    override fun stopSpeak() {
        if (!loaded) {
            XLog.d(TAG, "virtual man has not loaded")
            return
        }
        virtualMan.evaluateJavascript("window.callbackMap.live2dStopTalk()", null)
    }

    /**
     * Completion is reported back through the bridge as onGreetEnd.
     */
    override fun greet() {
        if (!loaded) {
            XLog.d(TAG, "virtual man has not loaded")
            return
        }
        virtualMan.evaluateJavascript("window.callbackMap.live2dGreet()", null)
    }

    /**
     * Completion is reported back through the bridge as onListenEnd.
     */
    override fun listen() {
        if (!loaded) {
            XLog.d(TAG, "virtual man has not loaded")
            return
        }
        virtualMan.evaluateJavascript("window.callbackMap.live2dListen()", null)
    }

    /**
     * Completion is reported back through the bridge as onByeEnd.
     */
    override fun bye() {
        if (!loaded) {
            XLog.d(TAG, "virtual man has not loaded")
            return
        }
        virtualMan.evaluateJavascript("window.callbackMap.live2dBye()", null)
    }
}
