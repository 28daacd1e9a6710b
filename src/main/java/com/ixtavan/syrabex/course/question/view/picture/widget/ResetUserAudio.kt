/*
 * Resets the user's audio by calling `destroyUserAudio` for the current question.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

internal suspend fun QPictureBaseBottomStateBarView.resetUserAudio() {
    destroyUserAudio(question)
}
