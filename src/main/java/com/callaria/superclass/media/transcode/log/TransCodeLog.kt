/*
 * Wrapper over android.util.Log; every method prints nothing until enable is set true.
 */
package com.callaria.superclass.media.transcode.log

import android.util.Log

object TransCodeLog {
    private val defaultTag = "TransCodeLog"

    var enable: Boolean = false

    fun d(msg: String?) {
        d(null, msg)
    }

    fun e(msg: String?) {
        e(null, msg)
    }

    fun d(tag: String?, msg: String?) {
        if (enable) {
            // A null tag falls back to defaultTag, and a null message to an empty string.
            Log.d(tag ?: defaultTag, msg ?: "")
        }
    }

    fun e(tag: String?, msg: String?) {
        if (enable) {
            Log.e(tag ?: defaultTag, msg ?: "")
        }
    }
}
