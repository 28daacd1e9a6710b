/*
 * Implements IQuestionVideoAction with do-nothing playback controls that report no video and
 * position 0, so subclasses override only the actions they support.
 */
package com.ixtavan.syrabex.course.question.interfaces

open class QuestionVideoActionAdapter : IQuestionVideoAction {
    override fun stopPlay() {

    }

    override fun startPlay() {

    }

    override suspend fun getCurrentPosition(): Long {
        return 0
    }

    override fun seekTo(position: Int) {

    }

    override fun hideLock() {

    }

    override fun useController(use: Boolean) {

    }

    override fun hasVideo(): Boolean {
        return false
    }
}
