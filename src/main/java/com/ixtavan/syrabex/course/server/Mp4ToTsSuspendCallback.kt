/*
 * Turns an MP4-to-TS SynthesisCallback outcome into a coroutine resume, so the suspended caller
 * gets a String.
 */
package com.ixtavan.syrabex.course.server

import kotlin.coroutines.Continuation

/**
 * MP4 转换为 TS回调
 */
class Mp4ToTsSuspendCallback : FFMpegUtil.SynthesisCallback {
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
