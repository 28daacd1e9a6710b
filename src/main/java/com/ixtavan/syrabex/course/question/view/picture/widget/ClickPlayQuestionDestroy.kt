/*
 * Passes the bar view's current question to destroyUserAudio, suspending until it returns.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

suspend fun QPictureBaseBottomStateBarView.destroyPlayQuestionAudio() {
    destroyUserAudio(question)
}
