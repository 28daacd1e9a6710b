/*
 * Suspending extension that discards the recorded user audio for the current question.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

internal suspend fun QPictureBaseBottomStateBarView.resetUserAudio() {
    destroyUserAudio(question)
}
