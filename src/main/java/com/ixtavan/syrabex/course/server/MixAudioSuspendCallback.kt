/*
 * Resumes with the produced path on success; on failure it falls back to the constructor's output,
 * or to an empty string if that is null.
 */
package com.ixtavan.syrabex.course.server

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MixAudioSuspendCallback(private val cont: Continuation<String>,private  val output: String?) : FFMpegUtil.SynthesisCallback {
    override fun onSuccess(outputCallback: String) {
        cont.resume(outputCallback ?: "")
    }
    override fun onFailed() {
        cont.resume(output ?: "")
    }
}
