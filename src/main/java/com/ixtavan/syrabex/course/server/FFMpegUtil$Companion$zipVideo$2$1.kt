/*
 * Reports the zipVideo result to a waiting coroutine as a Boolean, logging each outcome under the
 * FFMPEGUTIL tag.
 */
package com.ixtavan.syrabex.course.server

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ZipVideoSuspendCallback(private val cont: Continuation<Boolean>) : FFMpegUtil.SynthesisCallback {
    override fun onFailed() {
        XLog.i("FFMPEGUTIL","zipVideo onFail")
        cont.resume(false)
    }

    /**
     * The output is not passed on; only success or failure reaches the caller.
     */
    override fun onSuccess(output: String) {
        XLog.i("FFMPEGUTIL","zipVideo onSuccess")
        cont.resume(true)
    }

}
