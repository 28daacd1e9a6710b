/*
 * Resumes a suspended caller with the mixed-audio path. On failure it falls back to the path given
 * at construction, or to an empty string if that path was null.
 */
package com.ixtavan.syrabex.course.server

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MixAudioResultCallback(
    private val cont: Continuation<String>,
    private val output: String?
) : FFMpegUtil.SynthesisCallback {
    override fun onFailed() {
        cont.resume(output ?: "")
    }

    override fun onSuccess(output: String) {
        cont.resume(output ?: "")
    }
}
