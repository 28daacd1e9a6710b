/*
 * Sets up a WebView for course pages and drives it afterwards. initView must run first. It applies
 * the settings and installs chrome and view clients that report load progress and titles to the
 * given WebViewJSListenerAdapter. It also exposes to page scripts a WebViewJs bridge built on that
 * same listener. After that, loadWebViewNative reads an HTML file from app storage on the IO
 * dispatcher and loads it on the main thread, checkUrl appends channel, user and device query
 * parameters to a URL, and callFunctionForJS calls back into page scripts.
 */
package com.ixtavan.syrabex.course.utils

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.app.BackendEnv
import com.ixtavan.common_library.utils.ADIntentUtils
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.user.UserConstants
import com.meituan.android.walle.WalleChannelReader
import java.lang.ref.WeakReference
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebViewInitManager {
    companion object{
        const val TAG = "WebViewInitManager"
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initView(
            webView: WebView,
            activity: FragmentActivity,
            listener: WebViewJSListenerAdapter
    ): WebViewJs {
        val settings = webView.settings
        settings?.setCacheMode(WebSettings.LOAD_NO_CACHE)  //不使用缓存
        settings?.setJavaScriptEnabled(true) //支持 js
        settings?.setDomStorageEnabled(true)
        // Together with overview mode, the page's viewport meta width is honored and the page is
        // zoomed out to fit the view width when it first loads.
        settings?.setUseWideViewPort(true)
        settings?.setLoadWithOverviewMode(true)
        webView.isHorizontalScrollBarEnabled = false //滚动条
        webView.isVerticalScrollBarEnabled = false
        webView.settings.allowFileAccess = true

        // Lets pages start audio or video without a user tap.
        webView.settings.mediaPlaybackRequiresUserGesture = false

        // Scripts in file: pages may read other file: URLs, while with universal access off they
        // may not reach other origins.
        webView.settings.allowFileAccessFromFileURLs = true
        webView.settings.allowUniversalAccessFromFileURLs = false
        // In compatibility mode a secure page may still load some insecure subresources, as the
        // WebView decides per resource type.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        webView.webChromeClient = object : WebChromeClient() {
            // Returning false tells the WebView that no chooser is shown, so filePathCallback is
            // never invoked and file inputs get no picker.
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                XLog.d(TAG, "onShowFileChooser is called filePathCallback")
                return false
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                XLog.d(TAG, "newProgress : $newProgress")
                // Only a progress of exactly 100 reaches the listener; lower steps are just
                // logged.
                if (newProgress == 100) {
                    listener.onPageLoadFinished()
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                XLog.d(TAG, "onReceivedTitle title: $title")
                // The title comes from the current back-forward entry, not from the title
                // argument; when there is no entry or its title is null, the fixed default string
                // is passed instead.
                val currentItem = webView.copyBackForwardList().currentItem
                XLog.d(TAG, "getWebTitle item.title: ${currentItem?.getTitle()}")

                listener.getWebTitle(currentItem?.getTitle() ?: "毛豆爱学")
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                XLog.d(TAG, "console msg : ${consoleMessage?.messageLevel()?.name} :=== ${consoleMessage?.message()}")
                // Messages are logged and then given the default handling.
                return super.onConsoleMessage(consoleMessage)
            }
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                XLog.d(TAG, "onPageFinished url:$url resources.displayMetrics.widthPixels:${activity.resources.displayMetrics.widthPixels}")
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                XLog.d(TAG, "网页加载失败 ${error?.getDescription()}")
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // The helper decides whether the app handles the URL itself (true) or the WebView
                // loads it normally (false).
                return ADIntentUtils(activity).shouldOverrideUrlLoadingByApp(view, request?.url.toString())
            }
        }

        // The activity is held weakly, so the bridge does not keep it alive after it is destroyed;
        // page scripts reach this object as window.syrabex.
        val webViewJs = WebViewJs(WeakReference(activity), listener)
        webView.addJavascriptInterface(webViewJs, "syrabex")
        return webViewJs
    }


    /**
     * baseUrl names the file whose contents are loaded, and pageUrl becomes the base URL for
     * resolving relative links. Both are appended straight onto the files directory path, so they
     * need a leading slash.
     */
    fun loadWebViewNative(pageUrl: String, baseUrl: String, params: String?, webView: WebView) {
        GlobalScope.launch(
                Dispatchers.IO + object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
                CoroutineExceptionHandler {
                    // Any exception thrown while reading or loading is logged here and the load is
                    // dropped.
                    override fun handleException(
                            context: CoroutineContext,
                            exception: Throwable,
                    ) {
                        XLog.d(TAG, "loadWebViewNative error : ${exception.stackTraceToString()}")
                    }
                }
        ) {
            val nativeUrl = "file://${  AppConfig.application.filesDir?.absolutePath  }$pageUrl"
            val html = FileUtils.readExternal("${AppConfig.application.filesDir.absolutePath}$baseUrl")

            XLog.d(
                TAG,
                "baseUrl = $baseUrl nativeUrl $nativeUrl html ${html != null}")

            // If the file cannot be read, html is null and the WebView keeps its current page;
            // loading has to run on the main thread, hence the switch.
            html?.let {
                withContext(Dispatchers.Main) {
                    webView.loadDataWithBaseURL(nativeUrl, it, "text/html", "UTF-8", null)
                }
            }
        }
    }


    /**
     * params is inserted verbatim as script source, so strings must already be quoted: function
     * onPay with params 'ok' runs window.callbackMap.onPay('ok'). The script's result is
     * discarded.
     */
    fun callFunctionForJS(webView: WebView, function: String, params: String) {
        XLog.d(TAG, "callFunctionForJS")
        webView.evaluateJavascript("javascript:window.callbackMap.$function($params)",
                null)
    }

    fun refreshRights(webView: WebView) {
        XLog.d(TAG, "refreshRights")
    }

    /**
     * Each key is added only when its name appears nowhere in the URL, checked as a plain
     * substring, so a path that merely contains phone also suppresses that key. An empty urlPath
     * is returned empty.
     */
    fun checkUrl(urlPath: String): String {
        val userInfo = UserConstants.userInfo
        var finalUrl = urlPath
        XLog.d(TAG, "拼接appVersion之前 url:$finalUrl")
        // A URL without a query gets '?', so the first added key reads '?&channel=...'; with an
        // existing query, keys follow after '&'.
        if (!TextUtils.isEmpty(finalUrl) && !finalUrl.contains("?")) {
            finalUrl += "?"
        }

        //设置渠道，debug 时使用 appId
        val finalChannel =
                if (AppConfig.isDebug()) AppConfig.getAppId() else WalleChannelReader.getChannel(AppConfig.application)
        // Debug builds send the app id as the channel, while release builds use the channel that
        // WalleChannelReader reads from the installed package.
        if (!TextUtils.isEmpty(finalUrl) && !finalUrl.contains("channel")) {
            finalUrl += "&channel=$finalChannel"
        }

        //设置userId
        if (!TextUtils.isEmpty(finalUrl) && !finalUrl.contains("userId")) {
            // Values are appended as they are, without URL encoding.
            finalUrl += "&userId=" + userInfo.userId
        }

        //设置uid
        if (!TextUtils.isEmpty(finalUrl) && !finalUrl.contains("uid")) {
            finalUrl += "&uid=" + userInfo.uid
        }

        //设置手机号
        if (!TextUtils.isEmpty(finalUrl) && !finalUrl.contains("phone")) {
            finalUrl += "&phone=" + userInfo.phone
        }

        //设置是否为pad
        if (!TextUtils.isEmpty(finalUrl) && !finalUrl.contains("isPad")) {
            finalUrl += "&isPad=" + RouterPath.ISPAD
            XLog.d(TAG, "isPad ${RouterPath.ISPAD}")
        }

        //设置是否上海
        if (!TextUtils.isEmpty(finalUrl) && !finalUrl.contains("isSH")) {
            finalUrl += "&isSH=" + BackendEnv.ISSH
            XLog.d(TAG, "isSH ${BackendEnv.ISSH}")
        }
        XLog.d(TAG, "拼接appVersion之后 url:$finalUrl")
        return finalUrl
    }
}
