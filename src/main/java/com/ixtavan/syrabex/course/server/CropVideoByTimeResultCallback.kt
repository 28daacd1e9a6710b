/*
 * Resumes a suspended caller with the time-cropped video path from FFMpegUtil, or with an empty
 * string when synthesis fails.
 */
package com.ixtavan.syrabex.course.server

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CropVideoByTimeResultCallback(private val cont: Continuation<String>) : FFMpegUtil.SynthesisCallback {
    override fun onFailed() {
        cont.resume("")
    }

    override fun onSuccess(output: String) {
        cont.resume(output ?: "")
    }

}
