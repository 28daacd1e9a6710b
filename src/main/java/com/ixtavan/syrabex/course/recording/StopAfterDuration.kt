/*
 * Waits durationSeconds, so 30 becomes a 30000 ms delay, then stops the recording.
 */
package com.ixtavan.syrabex.course.recording

import kotlinx.coroutines.delay

/**
 * 等待 durationSeconds 秒后停止录制
 */
internal suspend fun OnDemandRecording.stopAfterDuration() {
    val delayMs = durationSeconds * 1000L
    delay(delayMs)
    stop()
}
