/*
 * Runs one video conversion described by a MediaInfo and reports to the listener: start first,
 * then progress forwarded from the converter, then finish from a finally block with the result.
 */
package com.callaria.superclass.media.transcode.core

import android.util.Log

import com.callaria.superclass.media.transcode.data.MediaInfo
import com.callaria.superclass.media.transcode.listener.ProgressListener
import com.callaria.superclass.media.transcode.log.TransCodeLog

internal class TransCodeTask(
    private val mediaInfo: MediaInfo,
    private val listener: ProgressListener,
) : Runnable {
    override fun run() {
        listener.onStart()
        // Stays false if the converter throws, so failures are reported as a false finish.
        var result = false
        try {
            val transCoder = VideoTransCoder()
            result = transCoder.convertVideo(
                mediaInfo.srcPath,
                mediaInfo.destPath,
                mediaInfo.outputWith,
                mediaInfo.outputHeight,
                mediaInfo.bitrate,
                object : ProgressListener {
                    // The converter's own start and finish are ignored; start and finish come from
                    // this task instead.
                    override fun onStart() {}
                    override fun onProgress(progress: Float) {
                        listener.onProgress(progress)
                    }
                    override fun onFinish(result: Boolean) {}
                }
            )
        } catch (e: Exception) {
            TransCodeLog.e(Log.getStackTraceString(e))
        } finally {
            listener.onFinish(result)
        }
    }
}
