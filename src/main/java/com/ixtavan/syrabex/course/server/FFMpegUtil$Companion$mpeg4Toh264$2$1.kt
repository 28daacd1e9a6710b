/*
 * Wraps SynthesisCallback for a coroutine: success resumes it with the output, failure resumes it
 * with an empty string.
 */
package com.ixtavan.syrabex.course.server

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class Mpeg4ToH264SuspendCallback(private val cont: Continuation<String>) : FFMpegUtil.SynthesisCallback {
    override fun onFailed() {
        // An empty result here means failure, not an exception.
        cont.resume("")
    }

    override fun onSuccess(output: String) {
        cont.resume(output?:"")
    }

}
