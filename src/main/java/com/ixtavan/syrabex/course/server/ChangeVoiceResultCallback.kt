/*
 * Bridges a voice-change synthesis to a suspended Boolean. It logs each outcome, resumes true on
 * success and false on failure, and ignores the output path.
 */
package com.ixtavan.syrabex.course.server

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ChangeVoiceResultCallback(private val cont: Continuation<Boolean>): FFMpegUtil.SynthesisCallback {
    override fun onFailed() {
        XLog.i("FFMPEGUTIL", "changeVoice onFail")
        cont.resume(false)
    }

    override fun onSuccess(output: String) {
        XLog.i("FFMPEGUTIL", "changeVoice onSuccess")
        cont.resume(true)
    }

}
