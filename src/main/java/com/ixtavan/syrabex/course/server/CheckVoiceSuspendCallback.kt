/*
 * Turns a volume-check result into a nullable Double for a suspended caller; only onCheckVoice and
 * onFailed resume it, while onSuccess just logs.
 */
package com.ixtavan.syrabex.course.server

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CheckVoiceSuspendCallback(private val cont: Continuation<Double?>) : FFMpegUtil.VoiceCallBack {
    override fun onCheckVoice(voice: String) {
        XLog.i("FFMPEGUTIL", "checkVoice onSuccess voice $voice")
        // The "dB" suffix is removed before parsing, so "-23.5dB" gives -23.5; unparsable text
        // gives null.
        val targetNum = voice.replace("dB", "").toDoubleOrNull()
        XLog.i("FFMPEGUTIL", "targetNum $targetNum")
        cont.resume(targetNum)
    }

    override fun onSuccess() {
        XLog.i("FFMPEGUTIL", "checkVoice onSuccess")
    }

    override fun onFailed() {
        XLog.i("FFMPEGUTIL", "checkVoice onFailed")
        cont.resume(null)
    }

}
