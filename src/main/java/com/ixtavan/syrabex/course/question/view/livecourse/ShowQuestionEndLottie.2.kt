package com.ixtavan.syrabex.course.question.view.livecourse

internal fun QLiveOfflineSelfIntroductionQuestionView.showQuestionEndLottie() {
    // The flag is set even when qListener is null and nothing plays.
    hasShownQuestionEndLottie = true
    qListener?.showMagicStoneLottieOnly(0, false)
}
