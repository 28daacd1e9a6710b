/*
 * Adapts the course web chrome client for the question web view. It passes the context to the base
 * class only when it implements ICourseStat, and it logs each console message and each progress
 * change.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.webkit.ConsoleMessage
import android.webkit.WebView
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.webview.CustomWebChromeClient

/**
 * The as? cast hands null to the superclass when the context does not implement ICourseStat.
 */
internal class InitWebViewChromeClient(context: Context) : CustomWebChromeClient(context as? ICourseStat) {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        XLog.d("QLiveH5InteractGameMainQuestionView", "consoleMessage ${consoleMessage?.messageLevel()} ${consoleMessage?.message()}")
        // The base class result decides whether the message counts as handled.
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        XLog.d("QLiveH5InteractGameMainQuestionView", "newProgress: $newProgress")
    }
}
