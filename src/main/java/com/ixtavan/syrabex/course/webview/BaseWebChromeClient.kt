/*
 * Extends CustomWebChromeClient so that page JavaScript alerts and confirms show as app
 * CommonDialog popups, progress updates are wrapped by VdsAgent start and end calls, and console
 * output goes to XLog. Returning true from the JS handlers tells the WebView the app owns the
 * dialog, so the page script waits until the result is confirmed or cancelled.
 */
package com.ixtavan.syrabex.course.webview

import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebView

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.syrabex.course.data.ICourseStat
import com.growingio.android.sdk.autoburry.VdsAgent

class BaseWebChromeClient(iStat: ICourseStat?): CustomWebChromeClient(iStat) {

    private val TAG = "BaseWebChromeClient"

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        VdsAgent.onProgressChangedStart(view, newProgress)
        // The parent's progress handling runs between the VdsAgent start and end hooks, so those
        // hooks bracket it.
        super.onProgressChanged(view, newProgress)
        VdsAgent.onProgressChangedEnd(view, newProgress)
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        CommonDialog.Builder(view!!.context)
            .setTitle("警告")
            .setMessage(message ?: "")
            .setPositiveButton("确认", object : Listener {
                override fun onClick() {
                    // Confirming or cancelling releases the waiting page script; if neither is
                    // called, it stays blocked.
                    result?.confirm()
                }
            })
            .setNegativeButton("取消", object : Listener {
                override fun onClick() {
                    result?.cancel()
                }
            })
            .create().show()
        return true
    }

    /**
     * Builds the same dialog as onJsAlert, but here confirm makes the page's confirm() return true
     * and cancel makes it return false.
     */
    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        CommonDialog.Builder(view!!.context)
            .setTitle("警告")
            .setMessage(message ?: "")
            .setPositiveButton("确认", object : Listener {
                override fun onClick() {
                    result?.confirm()
                }
            })
            .setNegativeButton("取消", object : Listener {
                override fun onClick() {
                    result?.cancel()
                }
            })
            .create().show()
        return true
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        XLog.d(TAG, "onConsoleMessage() -> ${consoleMessage?.message()}")
        // Logs first, then lets the parent decide the return value.
        return super.onConsoleMessage(consoleMessage)
    }

}
