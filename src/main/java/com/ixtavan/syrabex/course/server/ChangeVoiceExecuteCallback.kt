/*
 * Forwards the mobile-ffmpeg return code of a voice-change run, with its output path, to
 * FFMpegUtil.checkResult for reporting.
 */
package com.ixtavan.syrabex.course.server

import com.arthenica.mobileffmpeg.ExecuteCallback

class ChangeVoiceExecuteCallback(private val output: String, private val callBack: FFMpegUtil.SynthesisCallback) :
    ExecuteCallback {
    override fun apply(executionId: Long, returnCode: Int) {
        FFMpegUtil.checkResult(returnCode = returnCode, output = output, callBack = callBack)
    }
}
