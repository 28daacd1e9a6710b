/*
 * Records the new state in currentState, then runs the routine matched to that code; a code with
 * no branch only updates currentState.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import com.ixtavan.common_library.utils.XLog

fun QPictureBaseBottomStateBarView.changeState(newState: Int) {
    XLog.d(
        "QPictureReadBottomStateBarView",
        "changeState newState:$newState  currentState:$currentState"
    )
    // Written before the dispatch, so currentState already holds the new value while the chosen
    // routine runs.
    currentState = newState
    when (newState) {
        0 -> doIdleView()
        4 -> doPlayQuestion()
        1 -> doRecordView()
        2 -> doPlayUser()
        9 -> doClickRecordView()
        3 -> doClickPlayUser()
        5 -> doClickPlayQuestion()
        7 -> doNext()
        6 -> doShowResult()
    }
}
