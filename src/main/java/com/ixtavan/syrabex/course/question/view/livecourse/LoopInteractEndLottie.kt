/*
 * Marks the question-end lottie as shown and asks the listener to play the magic stone lottie for
 * the previous speak count.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

/**
 * 互动答题互动结束的lottie
 */
internal class LoopInteractEndLottie(private val view:QLiveOfflineInteractQuestionView) {
    fun execute() {
        view.hasShownQuestionEndLottie = true
        view.qListener?.showMagicStoneLottieOnly(view.userSpeakCount - 1, false)
    }

}
