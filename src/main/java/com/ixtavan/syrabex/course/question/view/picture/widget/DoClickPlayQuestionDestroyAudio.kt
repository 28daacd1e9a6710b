/*
 * Suspending step that deletes the user's recording for whichever question the view holds when it
 * runs.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

/**
 * doClickPlayQuestion 销毁用户录音文件
 * @param view QPictureBaseBottomStateBarView
 */
internal class DoClickPlayQuestionDestroyAudio constructor(private val view:QPictureBaseBottomStateBarView) {
    suspend fun execute() {
        val question = view.question
        view.destroyUserAudio(question)
    }
}
