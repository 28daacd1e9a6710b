/*
 * Each extension sets the shown flag, then notifies any listener; only the count passed differs.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

fun QLiveInteractFollowQuestionView.showQuestionEndLottie() {
    hasShownQuestionEndLottie = true
    // For example, a userSpeakCount of 3 passes 2.
    qListener?.showMagicStoneLottieOnly(userSpeakCount - 1, false)
}

internal fun QLiveOfflineSelfIntroductionQuestionView.showQuestionEndLottie() {
    hasShownQuestionEndLottie = true
    qListener?.showMagicStoneLottieOnly(0, false)
}
