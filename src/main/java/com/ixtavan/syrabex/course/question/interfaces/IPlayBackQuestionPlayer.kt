/*
 * Contract for a playback question player: start and end checks, plus an integer status and a Long
 * progress that callers can read and overwrite.
 */
package com.ixtavan.syrabex.course.question.interfaces

interface IPlayBackQuestionPlayer {
    fun isEnd(): Boolean
    fun hasStarted(): Boolean
    fun getQuestionPlayerStatus(): Int
    fun setQuestionPlayerStatus(status: Int)
    fun getProgress(): Long
    fun setProgress(progress: Long)

    companion object {
        const val PLAY_STATUS_RESUME = 1
        const val PLAY_STATUS_PAUSE = 2
    }
}
