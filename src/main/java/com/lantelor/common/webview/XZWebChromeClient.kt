/*
 * Copies messages from the X5 WebView's JavaScript console into XZLog and passes error and
 * WebGL-related messages to subclasses as XZWebViewConsoleError. Subclasses supply the user agent
 * shown in each line and decide what to do with reported errors. Every message is reported as
 * handled.
 */
package com.lantelor.common.webview

import androidx.annotation.CallSuper
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.sdk.WebChromeClient
import com.lantelor.base.log.XZLog

abstract class XZWebChromeClient : WebChromeClient() {

    /**
     * Called once for every console message, when the log line is built.
     */
    abstract fun getUa(): String?

    abstract fun onConsoleError(error: XZWebViewConsoleError)

    /**
     * Overrides must call super, or logging and error reporting stop.
     */
    @CallSuper
    override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
        val message = cm.message()

        val logMessage =
            "TBS-X5 WebView console [${cm.messageLevel()}]: $message -- userAgent: ${getUa()}"
        when (cm.messageLevel()) {
            ConsoleMessage.MessageLevel.ERROR -> {
                XZLog.e("XZWebView") { logMessage }
            }
            ConsoleMessage.MessageLevel.WARNING -> {
                XZLog.w("XZWebView") { logMessage }
            }
            else -> XZLog.d("XZWebView") { logMessage }
        }
        // Any ERROR qualifies, and so does any level whose text contains "webgl" in any case; for
        // example, a WARNING "WebGL context lost" is reported as CODE_UNKNOWN_ERROR.
        if (cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR || message.contains(
                "webgl",
                ignoreCase = true
            )
        ) {
            onConsoleError(
                XZWebViewConsoleError(
                    when {
                        // These matches are case-sensitive, unlike the check above, so "Not
                        // Support WebGL" falls through to the unknown code.
                        message.contains("not support webgl") -> {
                            XZWebViewConsoleError.CODE_WEB_GL_NOT_SUPPORT
                        }
                        message.contains("Failed to execute 'shaderSource' on 'WebGLRenderingContext'") -> {
                            XZWebViewConsoleError.CODE_WEB_GL_SHADER_TYPE_ERROR
                        }
                        else -> XZWebViewConsoleError.CODE_UNKNOWN_ERROR
                    }, logMessage
                ).also {
                    // Nothing here sets the global flag back to true.
                    if (it.code == XZWebViewConsoleError.CODE_WEB_GL_NOT_SUPPORT) {
                        XZWebViewSDK.isWebGlSupported = false
                    }
                }
            )
        }
        return true
    }
}
