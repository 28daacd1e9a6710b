/*
 * Turns an mpeg4-to-H264 SynthesisCallback outcome into a coroutine resume, so the suspended
 * caller gets a String.
 */
package com.ixtavan.syrabex.course.server

import kotlin.coroutines.Continuation

/**
 * mpeg4 转成 H264的回调(suspend)
 */
class Mpeg4ToH264SuspendCallback : FFMpegUtil.SynthesisCallback {

    private val cont: kotlin.coroutines.Continuation<String>

    constructor(cont: Continuation<String>) {
        this.cont = cont
    }

    override fun onSuccess(output: String) {
        cont.resumeWith(Result.success(output ?: ""))
    }

    /**
     * Failure resumes normally with an empty string, not an exception.
     */
    override fun onFailed() {
        cont.resumeWith(Result.success(""))
    }

}
