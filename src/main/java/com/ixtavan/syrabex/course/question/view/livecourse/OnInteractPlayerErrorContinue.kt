/*
 * Both the callable class and the extension function send a player error to their view's
 * onPlayerErrorContinue, so answering can go on.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

/**
 * 播放出错后继续答题
 */
internal class OnInteractPlayerErrorContinue(private val view: QLiveOfflineInteractQuestionView) : () -> Unit {
    override fun invoke() {
        view.onPlayerErrorContinue()
    }

}

internal fun QLiveOfflineSelfIntroductionQuestionView.onInteractPlayerErrorContinue() {
    onPlayerErrorContinue()
}
