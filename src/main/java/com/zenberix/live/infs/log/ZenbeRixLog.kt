package com.zenberix.live.infs.log

import android.util.Log

/**
 * The live module's log: d/i lines under their tag; start() marks where a session's engine log
 * begins (the AV view model calls it when the engine is loaded and again when it is released).
 */
object ZenbeRixLog {
    private const val TAG = "ZenbeRixLog"

    @JvmStatic
    fun start() {
        Log.i(TAG, "---- live log session ----")
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
