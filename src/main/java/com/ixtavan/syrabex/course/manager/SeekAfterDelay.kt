/*
 * Waits 300 ms, then seeks one video type to sTime on the main thread.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.VideoType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun LivePlaybackPlayerManager.seekAfterDelay(
    sTime: Long,
    type: Int
) {
    // Wait briefly, then seek again on the main thread
    delay(300)
    // The delay suspends on the caller's context, and only the log and the seek switch to
    // Dispatchers.Main.
    withContext(Dispatchers.Main) {
        XLog.d("LivePlaybackPlayerManager", "SeekUserHandler sTime:$sTime")
        // The seek result is not awaited, so this function returns before the seek completes.
        @Suppress("DeferredResultUnused")
        seek(
            arrayOf(
                VideoType(type)
            ), sTime
        )
    }
}
