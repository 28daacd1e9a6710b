/*
 * Adapts SynthesisCallback to a suspended coroutine that returns a String: the output on success
 * and an empty string on failure.
 */
package com.ixtavan.syrabex.course.server

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MixVideosSuspendCallback(private val continuation: Continuation<String>) : FFMpegUtil.SynthesisCallback {

    /**
     * Each instance must get only one of these two calls, because resuming a continuation twice
     * throws.
     */
    override fun onFailed() {
        continuation.resume("")
    }


    override fun onSuccess(output: String) {
        continuation.resume(output?:"")
    }
}
