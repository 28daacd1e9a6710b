/*
 * Bridges mobile-ffmpeg's completion callback for a video-merge run to a SynthesisCallback by
 * handing the return code and output path to FFMpegUtil.checkResult.
 */
package com.ixtavan.syrabex.course.server

import com.arthenica.mobileffmpeg.ExecuteCallback

/**
 * 视频合成回调
 */
class MixVideosExecuteCallback : ExecuteCallback {
    private val output: String
    private val callBack: FFMpegUtil.SynthesisCallback

    constructor(output: String, callBack: FFMpegUtil.SynthesisCallback) {
        this.output = output
        this.callBack = callBack
    }

    /**
     * The library calls this when the asynchronous run ends; executionId is ignored.
     */
    override fun apply(executionId: Long, returnCode: Int) {
        FFMpegUtil.checkResult(returnCode, output, callBack)
    }

}
