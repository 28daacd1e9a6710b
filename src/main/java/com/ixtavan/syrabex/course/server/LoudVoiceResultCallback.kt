/*
 * Bridges a loud-voice synthesis to a suspended Boolean. It logs each outcome, resumes true on
 * success and false on failure, and discards the output path.
 */
package com.ixtavan.syrabex.course.server

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LoudVoiceResultCallback(private val cont: Continuation<Boolean>): FFMpegUtil.SynthesisCallback {
    override fun onFailed() {
        XLog.i("FFMPEGUTIL", "loudVoice onFailed")
        cont.resume(false)
    }

    override fun onSuccess(output: String) {
        XLog.i("FFMPEGUTIL", "loudVoice onSuccess")
        cont.resume(true)
    }

}
