/*
 * Turns a video-scaling SynthesisCallback outcome into a coroutine resume, so the suspended caller
 * gets a String.
 */
package com.ixtavan.syrabex.course.server

import kotlin.coroutines.Continuation

/**
 * 视频缩放的 suspend回调
 */
class ScaleVideoSuspendCallback : FFMpegUtil.SynthesisCallback {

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
