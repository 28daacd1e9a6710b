/*
 * Suspending step that deletes the user recording for the view's current question;
 * OnSpeechCallbackResult runs it on the IO dispatcher.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

/**
 * onSpeechCallback 销毁用户录音文件
 * @param view QPictureBaseBottomStateBarView
 */
internal class OnSpeechCallbackDestroyAudio constructor(private val view: QPictureBaseBottomStateBarView) {
    suspend fun execute() {
        val question = view.question
        view.destroyUserAudio(question)
    }
}
