/*
 * Hosts the course page in a Tencent X5 WebView subclass and forwards every CWCocosJSApi call to a
 * CWCocosBridge created on first use. The bridge is also fed page events: finished loads, console
 * errors and URL loads it may intercept. Settings enable JavaScript, DOM storage, file access and
 * media autoplay, and append the app version to the user agent.
 */
package com.valravia.lantelor.study.ui.cocos

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import com.ixtavan.common_library.utils.XLog
import com.valravia.xzkit.extensions.android.getVersionName
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.lantelor.common.webview.XZWebChromeClient
import com.lantelor.common.webview.XZWebView
import com.lantelor.common.webview.XZWebViewConsoleError

class CWCocosWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : XZWebView(context, attrs, defStyleAttr), CWCocosJSApi {

    /**
     * Built on first access with this view as its host, so the clients and API methods all share
     * one bridge instance.
     */
    private val bridge: CWCocosBridge by lazy { CWCocosBridge(this) }
    init {

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        // Called on the WebView class rather than this instance, so it switches on content
        // debugging for every web view in the process.
        WebView.setWebContentsDebuggingEnabled(true)
        webChromeClient = object : XZWebChromeClient() {
            // Reads the settings at call time, so after init the result includes the version
            // suffix added below.
            override fun getUa(): String? {
                return this@CWCocosWebView.settings.userAgentString
            }

            override fun onConsoleError(error: XZWebViewConsoleError) {
                XLog.d(TAG, "onConsoleError:${error.message}")
                // Each console error is logged, then handed to the bridge.
                bridge.onConsoleError(error)
            }
        }

        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                XLog.d(TAG, "onPageFinished:$url")
                bridge.onPageFinished(view.context)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                XLog.d(TAG, "shouldOverrideUrlLoading:$url")
                // The bridge decides first; because || short-circuits, the default handling runs
                // only when the bridge returns false.
                return bridge.shouldOverrideUrlLoading(url) ||
                        super.shouldOverrideUrlLoading(view,url)
            }

        }

        this.settings.apply {
            defaultTextEncodingName = "UTF-8"
            useWideViewPort = false
            domStorageEnabled = true
            setGeolocationEnabled(true)
            javaScriptCanOpenWindowsAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            javaScriptEnabled = true
            // Appends " LanteLor/" plus the app's version name to the default agent string.
            userAgentString = "$userAgentString LanteLor/${context.getVersionName()}"
            // Universal access from file URLs stays off, while file pages may still read other
            // file URLs.
            allowUniversalAccessFromFileURLs = false
            allowFileAccess = true
            allowFileAccessFromFileURLs = true
            mediaPlaybackRequiresUserGesture = false
        }
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Steps back through page history and returns true if possible; returns false when there is no
     * history, so the caller handles back itself.
     */
    fun onBackPressed(): Boolean {
        if (canGoBack()) {
            goBack()
            return true
        }
        return false
    }

    override fun setNativeApi(nativeApi: CWCocosNativeApi) {
        bridge.setNativeApi(nativeApi)
    }

    override fun recordAudioDidEnd(key: String, duration: Long, occurError: Int) {
        bridge.recordAudioDidEnd(key, duration, occurError)
    }
    override fun audioEvaluatingDidEnd(
        key: String,
        duration: Long,
        errorCode: Int,
        errorTip: String?,
        score: Int,
        text: String
    ) {
        bridge.audioEvaluatingDidEnd(key, duration, errorCode, errorTip, score, text)
    }

    override fun setParameter(
        params: Any, //强制收集的数据
        resourceUrls: Map<String, String>?, //预加载资源地址
        config: Map<String, Any> //全局配置
    ) {
        bridge.setParameter(params, resourceUrls, config)

    }

    override fun stop() {
        bridge.stop()
    }

    override fun pause() {
        bridge.pause()
    }

    /**
     * Delegates the suspend query, so the caller's coroutine waits as long as the bridge does.
     */
    override suspend fun isPaused() = bridge.isPaused()

    override fun resume() {
        bridge.resume()
    }


    override fun restart() {
        bridge.restart()
    }


    companion object{
        const val TAG = "COCOSWEBVIEW"
    }
}
