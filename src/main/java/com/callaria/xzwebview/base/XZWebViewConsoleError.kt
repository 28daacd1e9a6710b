/*
 * Carries a numeric code alongside the console text, so callers can tell WebGL failures apart from
 * other console errors.
 */
package com.callaria.xzwebview.base

class XZWebViewConsoleError(val code: Long, override val message: String, override val cause: Throwable? = null) :
    Exception(message, cause) {
    companion object {
        const val CODE_UNKNOWN_ERROR: Long = 10000
        const val CODE_WEB_GL_NOT_SUPPORT: Long = 10001
        const val CODE_WEB_GL_SHADER_TYPE_ERROR: Long = 10002
    }
}
