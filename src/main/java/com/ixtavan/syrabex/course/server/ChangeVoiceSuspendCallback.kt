/*
 * Logs the outcome and resumes a Boolean coroutine with true on success and false on failure; the
 * output path is ignored.
 */
package com.ixtavan.syrabex.course.server

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ChangeVoiceSuspendCallback(private val cont: Continuation<Boolean>) : FFMpegUtil.SynthesisCallback {
    override fun onSuccess(output: String) {
        XLog.i("FFMPEGUTIL", "changeVoice onSuccess")
        cont.resume(true)
    }

    override fun onFailed() {
        XLog.i("FFMPEGUTIL", "changeVoice onFail")
        cont.resume(false)
    }
}
