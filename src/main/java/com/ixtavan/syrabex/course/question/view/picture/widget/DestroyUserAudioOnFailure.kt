/*
 * Deletes the current question's user audio after a failed evaluation by passing `question` to
 * `destroyUserAudio`.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

internal suspend fun QPictureBaseBottomStateBarView.destroyUserAudioOnFailure() {
    destroyUserAudio(question)
}
