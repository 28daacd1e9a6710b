/*
 * The outcome passed to completion callbacks: a Success carrying a url, or an Error message.
 */
package com.ixtavan.syrabex.course.recording

/**
 * 录制结果
 */
sealed class OnDemandRecordingResult {
    data class Success(
        val url: String
    ) : OnDemandRecordingResult()

    data class Error(val message: String) : OnDemandRecordingResult()
}
