/*
 * Adds error and completion callbacks for user video and audio, each identified by URL.
 */
package com.ixtavan.syrabex.course.ui.living.listener

interface LiveCoursePlaybackActionListener : LiveCourseLiveActionListener {
    fun onUserVideoError(url: String, error: Int)
    fun onUserVideoCompletion(url: String)
    fun onUserAudioError(url: String, error: Int)
    fun onUserAudioCompletion(url: String)
}
