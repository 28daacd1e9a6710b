/*
 * Sets up a web view without scroll bars, with JavaScript, DOM storage and file access turned on,
 * and routes page-finished, console-error and URL-loading events to a single CWCocosBridge. Every
 * CWCocosJSApi method is passed straight to that same bridge, so the bridge holds the state behind
 * them. Back navigation is the only logic handled here.
 */
package com.callaria.xzwebview.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.callaria.xzwebview.base.CWCocosBridge
import com.callaria.xzwebview.base.CWCocosJSApi
import com.callaria.xzwebview.base.CWCocosNativeApi
import com.callaria.xzwebview.base.XZWebChromeClient
import com.callaria.xzwebview.base.XZWebView
import com.callaria.xzwebview.base.XZWebViewConsoleError
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlin.jvm.JvmOverloads

class CWCocosWebView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : XZWebView(context, attrs, defStyleAttr), CWCocosJSApi {

    /**
     * Built on first access, so CWCocosBridge gets this view only when a client callback or API
     * call first needs it.
     */
    private val bridge: CWCocosBridge by lazy {
        CWCocosBridge(this@CWCocosWebView)
    }

    init {
        verticalScrollBarEnabled = false
        horizontalScrollBarEnabled = false
        // Called on the WebView class rather than on this instance, so it is not tied to this view
        // alone.
        WebView.setWebContentsDebuggingEnabled(true)
        webChromeClient = object : XZWebChromeClient() {
            // Settings are read at call time, so the agent reported here already carries the
            // suffix appended below.
            override fun getUa(): String? {
                return settings.userAgentString
            }

            override fun onConsoleError(error: XZWebViewConsoleError) {
                bridge.onConsoleError(error)
            }
        }
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                val context = view.context
                bridge.onPageFinished(context)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // The bridge decides first. The default client is consulted only when the bridge
                // returns false.
                return bridge.shouldOverrideUrlLoading(url) || super.shouldOverrideUrlLoading(
                        view,
                        url
                )
            }
        }
        this.settings.apply {
            defaultTextEncodingName = "UTF-8"
            useWideViewPort = false
            domStorageEnabled = true
            setGeolocationEnabled(true)
            javaScriptCanOpenWindowsAutomatically = true
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            javaScriptEnabled = true
            // Appends a token to the current agent string, keeping the engine's default text in
            // front.
            userAgentString = this.userAgentString + " " + "LanteLor/1.7.0"
            // Local file pages may read other file URLs but may not reach arbitrary origins.
            setAllowUniversalAccessFromFileURLs(false)
            setAllowFileAccess(true)
            setAllowFileAccessFromFileURLs(true)
            mediaPlaybackRequiresUserGesture = false // 设置资源加载是自行启动声音或视频
        }
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun audioEvaluatingDidEnd(data: String) {
        bridge.audioEvaluatingDidEnd(data)
    }

    /**
     * Suspends until the bridge answers. The result may be null when the bridge has none.
     */
    override suspend fun isPaused(): Boolean? {
        return bridge.isPaused()
    }

    /**
     * Returns true when the back press was used to move back in history, and false so the caller
     * handles it.
     */
    fun onBackPressed(): Boolean {
        if (canGoBack()) {
            goBack()
            return true
        }
        return false
    }

    override fun pause() {
        bridge.pause()
    }

    override fun recordAudioDidEnd(key: String, duration: Long, occurError: Int) {
        bridge.recordAudioDidEnd(key, duration, occurError)
    }

    override fun restart() {
        bridge.restart()
    }

    override fun resume() {
        bridge.resume()
    }

    override fun setNativeApi(nativeApi: CWCocosNativeApi) {
        bridge.setNativeApi(nativeApi)
    }

    override fun setParameter(params: String) {
        bridge.setParameter(params)
    }

    override fun stop() {
        bridge.stop()
    }

}
