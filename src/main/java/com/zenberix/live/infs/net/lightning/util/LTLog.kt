/*
 * Logs d, w and e lines under one fixed tag, all gated by a single on/off flag.
 */
package com.zenberix.live.infs.net.lightning.util

import android.util.Log

/**
 * The lightning client's log; LTAgent.enableLog switches it.
 */
internal object LTLog {
    private const val TAG = "Lightning"
    /**
     * On by default, so lines appear until setEnable(false) is called.
     */
    private var enable = true

    @JvmStatic
    fun setEnable(enable: Boolean) {
        this.enable = enable
    }

    fun d(msg: String?) {
        // A null message is logged as an empty line.
        if (enable) Log.d(TAG, msg ?: "")
    }

    fun w(msg: String?) {
        if (enable) Log.w(TAG, msg ?: "")
    }

    fun e(msg: String?) {
        if (enable) Log.e(TAG, msg ?: "")
    }
}
