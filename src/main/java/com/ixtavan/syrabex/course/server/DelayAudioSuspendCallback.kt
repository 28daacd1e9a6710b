/*
 * Resumes a suspended String caller with the delayed audio path on success, or with an empty
 * string on failure.
 */
package com.ixtavan.syrabex.course.server

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DelayAudioSuspendCallback(private val cont: Continuation<String>) : FFMpegUtil.SynthesisCallback {
    override fun onSuccess(output: String) {
        cont.resume(output ?: "")
    }

    override fun onFailed() {
        cont.resume("")
    }
}
