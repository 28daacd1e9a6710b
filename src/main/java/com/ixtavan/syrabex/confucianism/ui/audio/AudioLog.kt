/*
 * Sends debug messages to XLog under one fixed audio tag.
 */
package com.ixtavan.syrabex.confucianism.ui.audio

import com.ixtavan.common_library.utils.XLog

object AudioLog {
    private const val TAG = "ExpansionAudio"

    fun d(msg: String) {
        XLog.d(TAG, msg)
    }
}
