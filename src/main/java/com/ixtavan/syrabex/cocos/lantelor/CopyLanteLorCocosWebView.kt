/*
 * A WebView subclass that hosts Cocos courseware pages and exchanges calls with them through one
 * lazily created CWCocosBridge bound to this view. Construction turns off scrollbars, configures
 * settings for JavaScript, DOM storage, file access and autoplay media, and installs a
 * WebViewClient that offers each navigated URL to the bridge first and tells the bridge when a
 * page has finished loading. Each CWCocosJSApi method delegates straight to the bridge.
 * setNativeApi hands the bridge its native counterpart, such as LanteLorNativeApiAdapter.
 * onBackPressed is separate from the bridge and works on the WebView's own page history.
 */
package com.ixtavan.syrabex.cocos.lantelor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ixtavan.common_library.utils.XLog
import com.valravia.lantelor.study.ui.cocos.CWCocosBridge
import com.valravia.lantelor.study.ui.cocos.CWCocosJSApi
import com.valravia.lantelor.study.ui.cocos.CWCocosNativeApi
import com.valravia.xzkit.extensions.android.getVersionName

class CopyLanteLorCocosWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CopyXZWebView(context, attrs, defStyleAttr), CWCocosJSApi {

    companion object {
        const val TAG = "CopyLanteLorCocosWebView"
    }

    /**
     * Created on first access with this view as its target, so the client callbacks and every API
     * method share one bridge instance.
     */
    private val bridge: CWCocosBridge by lazy { CWCocosBridge(webView = this) }

    init {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        WebView.setWebContentsDebuggingEnabled(true)
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                XLog.d(TAG,"shouldOverrideUrlLoading:" + url)
                // Returning true when the bridge claims the URL keeps the WebView from loading it;
                // other URLs fall back to default handling.
                return bridge.shouldOverrideUrlLoading(url) || super.shouldOverrideUrlLoading(view, url)
            }
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                XLog.d(TAG,"onPageFinished:" + url)
                val context = view.context
                // Uses the context of the view that finished loading, which lets the bridge start
                // its page-ready work only after content exists.
                bridge.onPageFinished(context)
            }
            override fun onLoadResource(view: WebView?, url: String?) {
                XLog.d(TAG,"onLoadResource " + url)
                super.onLoadResource(view, url)
            }
        }

        settings.run {
            defaultTextEncodingName = "UTF-8"
            useWideViewPort = false
            domStorageEnabled = true
            setGeolocationEnabled(true)
            setJavaScriptCanOpenWindowsAutomatically(true)
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            javaScriptEnabled = true
            // Appends to the existing agent string instead of replacing it, so the page sees the
            // stock agent followed by LanteLor and the app version name.
            userAgentString += " LanteLor/${context.getVersionName()}"
            allowUniversalAccessFromFileURLs = false
            allowFileAccess = true
            allowFileAccessFromFileURLs = true
            // Lets courseware audio and video start without a tap inside the page.
            mediaPlaybackRequiresUserGesture = false
        }
        // Renders the view into a hardware layer, which is applied after all settings are in
        // place.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun setNativeApi(nativeApi: CWCocosNativeApi) {
        bridge.setNativeApi(nativeApi)
    }

    override fun pause() {
        bridge.pause()
    }

    override fun resume() {
        bridge.resume()
    }

    // android-all's WebView shows its hidden isPaused(); this suspend one has another JVM signature.
    @Suppress("CONFLICTING_OVERLOADS")
    override suspend fun isPaused(): Boolean {
        return bridge.isPaused()
    }

    override fun restart() {
        bridge.restart()
    }
    override fun setParameter(
        params: Any,
        resourceUrls: Map<String, String>?,
        config: Map<String, Any>
    ) {
        bridge.setParameter(params, resourceUrls, config)
    }

    override fun stop() {
        bridge.stop()
    }

    /**
     * Pushes the result of a native recording back into the page through the bridge.
     */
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
        // Passes the evaluation outcome, including the error code, optional tip, score and text,
        // back to the page in the same order as received.
        bridge.audioEvaluatingDidEnd(
            key,
            duration,
            errorCode,
            errorTip,
            score,
            text
        )
    }

    fun onBackPressed(): Boolean {
        // With history available it steps back one page and reports the press as consumed; with
        // none it returns false and leaves the back press to the caller.
        return if (canGoBack()) {
            goBack()
            true
        } else {
            false
        }
    }
}
