/*
 * Callbacks reporting start, float progress and a boolean finish result.
 */
package com.callaria.superclass.media.transcode.listener

interface ProgressListener {
    fun onProgress(progress: Float)
    fun onFinish(result: Boolean)
    fun onStart()
}
