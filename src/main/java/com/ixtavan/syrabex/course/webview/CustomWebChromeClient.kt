/*
 * Logs WebView chrome events and sends one page-load statistic per quiet period of progress
 * updates. Each progress change stores the latest value and restarts a five-second timer on the
 * main-thread handler. When the timer fires, the statistic records success if the last progress
 * reached 100 and a progress error otherwise. JavaScript dialogs are auto-confirmed without
 * showing any UI.
 */
package com.ixtavan.syrabex.course.webview

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.ICourseStat
import com.growingio.android.sdk.autoburry.VdsAgent

import java.util.HashMap

open class CustomWebChromeClient constructor(iStat: ICourseStat?) : WebChromeClient() {

    private val mIStat: ICourseStat? = iStat

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        VdsAgent.onProgressChangedStart(view, newProgress)
        super.onProgressChanged(view, newProgress)
        XLog.d("CustomWebChromeClient", "onProgressChanged: $newProgress%")
        // Example: updates of 10, 60 and 100 within one second send a single success statistic
        // five seconds after the 100. If progress stops at 60, an error is sent five seconds
        // later.
        mProgress = newProgress
        mHandler.removeCallbacks(mStatRunnable)
        mHandler.postDelayed(mStatRunnable, 5000)
        VdsAgent.onProgressChangedEnd(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        XLog.d("CustomWebChromeClient", "onReceivedTitle: $title")
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        super.onReceivedIcon(view, icon)
        XLog.d("CustomWebChromeClient", "onReceivedIcon: [Bitmap]")
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        XLog.d("CustomWebChromeClient", "onShowCustomView")
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        XLog.d("CustomWebChromeClient", "onHideCustomView")
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        XLog.d("CustomWebChromeClient", "onJsAlert: $message")
        // Returning true with confirm means no dialog is shown and the page carries on as if the
        // user had pressed OK.
        result?.confirm()
        return true
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        XLog.d("CustomWebChromeClient", "onJsConfirm: $message")
        // The page's confirm() always receives true.
        result?.confirm()
        return true
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        XLog.d("CustomWebChromeClient", "onJsPrompt: $message")
        // Confirmed without passing a value, and no prompt is shown.
        result?.confirm()
        return true
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        XLog.d("CustomWebChromeClient", "consoleMessage ${consoleMessage?.messageLevel()} ${consoleMessage?.message()}")
        return super.onConsoleMessage(consoleMessage)
    }

    companion object {
        private const val TAG: String = "CustomWebChromeClient"
    }

    // webview 埋点
    private var mProgress = 0
    /**
     * Bound to the main looper, so the runnable reads mProgress on the same thread that
     * onProgressChanged writes it.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Runs only after five seconds without a progress update, because each update removes the
     * pending run first.
     */
    private val mStatRunnable = Runnable {
        if (mProgress >= 100) {
            // page load success
            mIStat?.commonSingleStat("yd_web_view_load_success", HashMap())
        } else {
            // page progress error
            mIStat?.commonSingleStat("yd_web_view_progress_error", HashMap())
        }
    }

}
