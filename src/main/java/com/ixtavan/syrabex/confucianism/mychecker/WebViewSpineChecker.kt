/*
 * Probes once whether this device can render Spine animations inside a WebView, and stores the
 * verdict in private SharedPreferences so later launches can skip the probe. check starts an IO
 * coroutine that returns early when the stored value already says supported. Otherwise it starts a
 * local CocosHttpServer over the web question root and, on the main thread, attaches a small
 * WebView to the given layout, binds a "syrabex" JavaScript bridge and loads the spine check page.
 * The page then drives the rest: checkSpineLoadFinish sends parameters back into it, and
 * checkSpineResult stores the verdict and tears the WebView down. checkAvailableAndRemind reads
 * the stored verdict to warn the user, and stop shuts the server down.
 */
package com.ixtavan.syrabex.confucianism.mychecker

import android.content.Context
import android.content.SharedPreferences
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity

import com.ixtavan.common_library.R
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.widget.dialog.CommonDialogV2
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.data.WebQuestion
import com.ixtavan.syrabex.course.question.action.WebQuestionJavaScriptInterface
import com.ixtavan.syrabex.course.question.interfaces.WebQuestionJSListenerAdapter
import com.ixtavan.syrabex.course.server.CocosHttpServer
import com.ixtavan.syrabex.course.webview.BaseWebView
import com.ixtavan.syrabex.course.webview.CustomWebChromeClient

import com.google.gson.Gson

import java.io.File
import java.lang.ref.WeakReference

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.json.JSONObject

class WebViewSpineChecker(context: FragmentActivity) {
    /**
     * The activity is held for the lifetime of this checker and is used for the preferences, the
     * probe WebView's context and the warning dialog.
     */
    var mContext: FragmentActivity = context
    val TAG = "WebViewSpineChecker"
    /**
     * Holds a single int under AVAILABLE_KEY; it is created on first access, which is usually from
     * the IO coroutine in check.
     */
    val sp: SharedPreferences by lazy { mContext.getSharedPreferences("my_webView_spine_check", Context.MODE_PRIVATE) }
    var checkerWebView: BaseWebView? = null
    private var server: CocosHttpServer? = null

    companion object {
        /**
         * Stored states: 0 means no probe has finished (also the default when the key is absent),
         * 1 means Spine is supported and 2 means it is not.
         */
        private const val AVAILABLE_KEY = "available"
        private const val AVAILABLE_VALUE_AVAILABLE = 1
        private const val AVAILABLE_VALUE_UNAVAILABLE = 2
        private const val AVAILABLE_VALUE_UNCHECK = 0

        /**
         * Lives in the companion object, so it is shared by every instance and resets only when
         * the process restarts; this keeps the warning dialog to at most once per process.
         */
        var shown = false
    }

    /**
     * Returns 0 until a checkSpineResult callback has written a verdict.
     */
    fun available() = sp.getInt(AVAILABLE_KEY, AVAILABLE_VALUE_UNCHECK)

    fun check(rootLayout: FrameLayout) {
        val exceptionHandler =
            object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
                // A failure in the outer coroutine drops the server's open connections but leaves
                // the server running; stop is still needed to shut it down.
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    XLog.d(TAG, "WebViewSpineChecker error : ${exception.stackTraceToString()}")
                    XLog.d(TAG, "WebViewSpineChecker error : ${exception.message}")
                    server?.closeAllConnections()
                }
            }
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            var available = available()
            // Only a stored 1 skips the probe, so both 0 (never checked) and 2 (unsupported) run
            // it again on every call.
            if (available == AVAILABLE_VALUE_AVAILABLE) {
                XLog.d(TAG, "check -> available")
                return@launch
            }

            XLog.d(TAG, "check -> available=$available")

            try {
                val serverPath = ResFilePathConstants.webQuestionRootPath
                XLog.d(TAG, "server?.start() -> port=30686,serverPath=$serverPath")
                // If the server fails to start, the error is only logged and the WebView is still
                // created and loaded below.
                server = CocosHttpServer(30686, File(serverPath))
                server?.start()
            } catch (e: Exception) {
                XLog.d(TAG, "server error : ${e.message}")
            }

            // The checker WebView is created and driven on the main thread
            MainScope().launch {
                checkerWebView = BaseWebView(mContext)
                rootLayout.addView(
                    checkerWebView,
                    ViewGroup.LayoutParams(
                        R.dimen.dp_1.dimenPx(),
                        R.dimen.dp_1.dimenPx()
                    )
                )
                // Removing any bridge already registered under this name keeps only the one below
                // attached.
                checkerWebView?.removeJavascriptInterface("syrabex")
                checkerWebView?.addJavascriptInterface(
                    WebQuestionJavaScriptInterface(object : WebQuestionJSListenerAdapter() {
                        // The page calls this once it has loaded. In reply, a default WebQuestion
                        // is serialized with Gson and passed to
                        // window.callbackMap.setCheckSpineParams. Because the JSON is inlined as a
                        // JS object literal and then wrapped in JSON.stringify, the page receives
                        // it as a string.
                        override fun checkSpineLoadFinish() {
                            XLog.d(TAG, "checkSpineLoadFinish")
                            val loadFinishExceptionHandler =
                                object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
                                    override fun handleException(context: CoroutineContext, exception: Throwable) {
                                        XLog.d(TAG, "setCheckSpineParams -> error = ${exception.message}")
                                    }
                                }
                            // Bridge methods are invoked on a WebView background thread, but
                            // evaluateJavascript must run on the UI thread, so the call is
                            // dispatched to Main.
                            CoroutineScope(Dispatchers.Main + loadFinishExceptionHandler).launch {
                                val globalParamString =
                                    Gson().toJson(WebQuestion())
                                var script =
                                    "window.callbackMap.setCheckSpineParams(JSON.stringify(${globalParamString}))"
                                checkerWebView?.evaluateJavascript(script, null)
                            }
                        }

                        override fun checkSpineResult(isSupportSpineStr: String) {
                            val resultIoExceptionHandler =
                                object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
                                    override fun handleException(context: CoroutineContext, exception: Throwable) {
                                        XLog.d(TAG, "checkSpineResult -> error = ${exception.message}")
                                    }
                                }
                            // For example, {"isSupportSpine":false} stores 2. A missing key or
                            // malformed JSON throws, the handler logs it, and the stored value is
                            // left unchanged.
                            CoroutineScope(Dispatchers.IO + resultIoExceptionHandler).launch {
                                val isSupportSpine =
                                    JSONObject(isSupportSpineStr).getBoolean("isSupportSpine")
                                XLog.d(TAG, "checkSpineResult -> isSupportSpine=$isSupportSpine")
                                sp.edit {
                                    putInt(
                                        AVAILABLE_KEY,
                                        if (isSupportSpine) AVAILABLE_VALUE_AVAILABLE else AVAILABLE_VALUE_UNAVAILABLE
                                    )
                                }
                            }

                            val resultMainExceptionHandler =
                                object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
                                    override fun handleException(context: CoroutineContext, exception: Throwable) {
                                        XLog.d(TAG, "checkSpineResult -> error = ${exception.message}")
                                    }
                                }
                            // Teardown runs in its own scope, so the WebView is released and
                            // removed whether or not parsing above succeeded.
                            CoroutineScope(Dispatchers.Main + resultMainExceptionHandler).launch {
                                checkerWebView?.apply {
                                    release()
                                    // The guard means removeView is only called when the view is
                                    // still a direct child of the layout.
                                    if (rootLayout.indexOfChild(this) != -1) {
                                        rootLayout.removeView(this)
                                    }
                                }
                            }
                        }
                    }, WeakReference(checkerWebView)),
                    "syrabex"
                )
                // Progress and console output from the check page are logged so a probe that
                // stalls or fails inside the page can be diagnosed.
                checkerWebView?.webChromeClient =
                    object : CustomWebChromeClient(mContext as? ICourseStat) {
                        override fun onProgressChanged(view: WebView?, newProgress: Int) {
                            super.onProgressChanged(view, newProgress)
                            XLog.d(TAG, "newProgress: $newProgress")
                        }

                        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                            XLog.d(
                                TAG,
                                "consoleMessage ${consoleMessage?.messageLevel()} ${consoleMessage?.message()}"
                            )
                            return super.onConsoleMessage(consoleMessage)
                        }
                    }
                val mainExceptionHandler =
                    object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
                        override fun handleException(context: CoroutineContext, exception: Throwable) {
                            XLog.d(TAG, "start -> error = ${exception.message}")
                        }
                    }
                CoroutineScope(Dispatchers.Main + mainExceptionHandler).launch {
                    val indexUrl =
                        "file://${ResFilePathConstants.webQuestionRootPath}gx_web_question${File.separator}spineTopic-pages/index.html#/checkSpine"
                    val baseUrl =
                        "${ResFilePathConstants.webQuestionRootPath}gx_web_question${File.separator}spineTopic-pages/index.html"
                    // If the file cannot be read, an empty page is loaded; no bridge callbacks
                    // fire then, and the stored value stays as it was.
                    val indexHtml = FileUtils.readExternal(baseUrl) ?: ""

                    XLog.d(TAG, "start load -> indexUrl = $indexUrl")
                    XLog.d(TAG, "start load -> baseUrl = $baseUrl")
                    XLog.d(TAG, "start load -> indexHtml = $indexHtml")

                    // The HTML is passed in directly, but indexUrl serves as its base URL, so
                    // relative resources resolve next to index.html and the #/checkSpine fragment
                    // takes the page to its check view.
                    checkerWebView?.loadDataWithBaseURL(
                        indexUrl,
                        indexHtml,
                        "text/html",
                        "UTF-8",
                        null
                    )
                }
            }
        }
    }

    /**
     * Returns false only on the first call in a process where the stored verdict is 2, after
     * showing a non-cancelable dialog that warns the device's graphics are too weak for the
     * course. Both unchecked and supported states return true.
     */
    fun checkAvailableAndRemind(): Boolean {
        if (available() != AVAILABLE_VALUE_UNAVAILABLE) {
            return true
        }
        if (shown) {
            return true
        }
        shown = true

        CommonDialogV2.Builder(mContext)
            .setTitle("提示")
            .setMessage("检测到当前设备图形渲染能力不足，无法流畅体验课程内容，请更换设备学习\n")
            .setPositiveButton("确定", object : Listener {
                // The positive button adds no behavior of its own.
                override fun onClick() {
                }
            })
            .setCancelable(false)
            .create().show(mContext)

        return false
    }

    /**
     * Closes open connections before stopping the server, then drops the reference; with no server
     * started, all three steps do nothing. The probe WebView is not touched here.
     */
    fun stop() {
        server?.closeAllConnections()
        server?.stop()
        server = null
    }
}
