/*
 * Stores a numeric state on the bar view, then runs its matching do-method: codes 0 to 7 and 9
 * each have one, while 8 or any other code only updates currentState.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import com.ixtavan.common_library.utils.XLog

/**
 * changeState
 * @param state Int
 */
internal class ChangeStateLambda constructor(private val state: Int, private val view:QPictureBaseBottomStateBarView) {
    fun execute() {
        XLog.d("QPictureReadBottomStateBarView", "changeState newState:$state  currentState:${view.currentState}")
        // Set first, so the handler already sees the new state.
        view.currentState = state
        when (state) {
            0 -> view.doIdleView()
            1 -> view.doRecordView()
            2 -> view.doPlayUser()
            3 -> view.doClickPlayUser()
            4 -> view.doPlayQuestion()
            5 -> view.doClickPlayQuestion()
            6 -> view.doShowResult()
            7 -> view.doNext()
            9 -> view.doClickRecordView()
            else -> {
            }
        }
    }
}
