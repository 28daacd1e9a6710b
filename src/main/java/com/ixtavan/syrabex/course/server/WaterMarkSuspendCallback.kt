/*
 * Turns a watermarking SynthesisCallback outcome into a coroutine resume, so the suspended caller
 * gets a String.
 */
package com.ixtavan.syrabex.course.server

import kotlin.coroutines.Continuation

/**
 * 视频加水印的回调
 */
class WaterMarkSuspendCallback : FFMpegUtil.SynthesisCallback {

    private val cont: kotlin.coroutines.Continuation<String>

    constructor(cont: Continuation<String>) {
        this.cont = cont
    }

    override fun onSuccess(output: String) {
        cont.resumeWith(Result.success(output ?: ""))
    }

    /**
     * Failure resumes normally with an empty string.
     */
    override fun onFailed() {
        cont.resumeWith(Result.success(""))
    }

}
