/*
 * Video controls the host gives a question; getCurrentPosition suspends, so it must be called from
 * a coroutine.
 */
package com.ixtavan.syrabex.course.question.interfaces

interface IQuestionVideoAction {
    fun seekTo(position: Int)

    fun hideLock()

    fun hasVideo(): Boolean

    fun stopPlay()

    suspend fun getCurrentPosition():Long

    fun startPlay()

    fun useController(use: Boolean)
}
