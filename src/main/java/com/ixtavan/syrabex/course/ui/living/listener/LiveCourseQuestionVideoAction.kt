/*
 * Abstract IQuestionVideoAction base that reports no video; each override here is empty, so
 * subclasses override only what they support.
 */
package com.ixtavan.syrabex.course.ui.living.listener

import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction

abstract class LiveCourseQuestionVideoAction : IQuestionVideoAction {
    override fun hasVideo(): Boolean {
        return false
    }

    override fun startPlay() {

    }

    override fun stopPlay() {

    }

    override fun hideLock() {

    }

    override fun seekTo(position: Int) {

    }
    override fun useController(use: Boolean) {

    }

}
