/*
 * Requests state code 9 from the bar view; IdleViewClick calls it on the main thread.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

/**
 * 切换为录音态
 * @property view QPictureBaseBottomStateBarView
 */
internal class IdleViewChangeState constructor(private val view: QPictureBaseBottomStateBarView) {
    fun execute() {
        view.changeState(9)
    }
}
