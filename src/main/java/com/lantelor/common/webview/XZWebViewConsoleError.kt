/*
 * Exception with a numeric code classifying a WebView console error; XZWebChromeClient chooses the
 * code by matching message text.
 */
package com.lantelor.common.webview

class XZWebViewConsoleError(
    val code: Long,
    override val message: String,
    override val cause: Throwable? = null,
) : Exception(message, cause) {
    companion object {
        const val CODE_UNKNOWN_ERROR = 10000L
        const val CODE_WEB_GL_NOT_SUPPORT = 10001L
        const val CODE_WEB_GL_SHADER_TYPE_ERROR = 10002L
    }
}
