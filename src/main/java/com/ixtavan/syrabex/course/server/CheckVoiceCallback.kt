/*
 * Converts a volume-check callback into a suspended Double?, resuming with the parsed level or
 * with null on failure.
 */
package com.ixtavan.syrabex.course.server

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CheckVoiceCallback(private val cont: Continuation<Double?>): FFMpegUtil.VoiceCallBack {

    override fun onCheckVoice(voice: String) {
        XLog.i("FFMPEGUTIL", "checkVoice onSuccess voice $voice")
        // Strips the "dB" suffix before parsing, so "-23.5dB" becomes -23.5. Text that still isn't
        // numeric gives null.
        val targetNum = voice.replace("dB", "").toDoubleOrNull()
        XLog.i("FFMPEGUTIL", "targetNum $targetNum")
        cont.resume(targetNum)
    }
    override fun onFailed() {
        XLog.i("FFMPEGUTIL", "checkVoice onFailed")
        cont.resume(null)
    }

    /**
     * Only logs and does not resume, so the waiting coroutine is released by onCheckVoice or
     * onFailed.
     */
    override fun onSuccess() {
        XLog.i("FFMPEGUTIL", "checkVoice onSuccess")
    }
}
