/*
 * Routes each console message from the com.tencent.smtt WebView through a log line and an error
 * check. onConsoleMessage first logs the message at a level matched to its severity. For errors,
 * or for any message mentioning webgl, it then wraps the text in an XZWebViewConsoleError with a
 * code and hands it to the subclass's onConsoleError. Subclasses supply getUa, whose value is
 * appended to both the log line and the error text.
 */
package com.callaria.xzwebview.base

import android.util.Log

import androidx.annotation.CallSuper

import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.sdk.WebChromeClient

abstract class XZWebChromeClient : WebChromeClient() {

    private fun printLog(cm: ConsoleMessage) {
        val prefixTag = "XZWebView"
        val content = "TBS-X5 WebView console [${cm.messageLevel()}]: ${cm.message()} -- userAgent: ${getUa()}"

        when (cm.messageLevel()) {
            ConsoleMessage.MessageLevel.ERROR -> Log.e(prefixTag, content)
            ConsoleMessage.MessageLevel.WARNING -> Log.w(prefixTag, content)
            else -> Log.d(prefixTag, content)
        }
    }

    private fun onReportError(cm: ConsoleMessage): Boolean {
        // The webgl test ignores case, but the code matches below are case-sensitive. So a WARNING
        // reading "Not Support WebGL" still reaches onConsoleError, carrying CODE_UNKNOWN_ERROR
        // (10000).
        if (cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR || cm.message().contains("webgl", true)) {
            val errorRaw = cm.message()
            val code = when {
                errorRaw.contains("not support webgl") -> XZWebViewConsoleError.CODE_WEB_GL_NOT_SUPPORT
                errorRaw.contains("Failed to execute \'shaderSource\' on \'WebGLRenderingContext\'") -> XZWebViewConsoleError.CODE_WEB_GL_SHADER_TYPE_ERROR
                else -> XZWebViewConsoleError.CODE_UNKNOWN_ERROR
            }

            val content = "TBS-X5 WebView console [${cm.messageLevel()}]: ${cm.message()} -- userAgent: ${getUa()}"
            val exception = XZWebViewConsoleError(code, content)

            code.also { exception.code }

            onConsoleError(exception)
        }
        // True is returned for every message, whether or not it was reported.
        return true
    }

    @CallSuper
    override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
        printLog(cm)
        return onReportError(cm)
    }

    abstract fun getUa(): String?

    abstract fun onConsoleError(error: XZWebViewConsoleError)
}
