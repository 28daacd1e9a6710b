/*
 * The flag is set before the call, so it stays set even when qListener is null.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

fun QLiveOfflineInteractQuestionView.showMagicStoneLottie() {
    hasShownQuestionEndLottie = true
    qListener?.showMagicStoneLottieOnly(0, false)
}
