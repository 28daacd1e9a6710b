/*
 * Resumes a suspended audio-compression caller with true on success and false on failure, logging
 * each outcome under the FFMPEGUTIL tag.
 */
package com.ixtavan.syrabex.course.server

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.Continuation

/**
 * 音频压缩 suspend回调
 */
class ZipAudioSuspendCallback: FFMpegUtil.SynthesisCallback {

    private val cont: kotlin.coroutines.Continuation<Boolean>

    constructor(cont: Continuation<Boolean>) {
        this.cont = cont
    }

    /**
     * The output path is ignored; only success matters to the caller.
     */
    override fun onSuccess(output: String) {
        XLog.i("FFMPEGUTIL", "zipAudio onSuccess")
        cont.resumeWith(Result.success(true))
    }

    /**
     * Failure still resumes normally, with false rather than an exception.
     */
    override fun onFailed() {
        XLog.i("FFMPEGUTIL", "zipAudio onFail")
        cont.resumeWith(Result.success(false))
    }

}
