/*
 * Implements the mobile-ffmpeg ExecuteCallback and passes the return code, output and
 * SynthesisCallback straight to FFMpegUtil.checkResult.
 */
package com.ixtavan.syrabex.course.server

import com.arthenica.mobileffmpeg.ExecuteCallback

class Mp4ToTsExecuteCallback(private val output:String,private val callBack: FFMpegUtil.SynthesisCallback) : ExecuteCallback{
    override fun apply(executionId: Long, returnCode: Int) {
        FFMpegUtil.checkResult(returnCode, output, callBack)
    }

}
