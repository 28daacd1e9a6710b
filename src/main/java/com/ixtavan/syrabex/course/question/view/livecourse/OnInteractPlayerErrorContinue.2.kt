package com.ixtavan.syrabex.course.question.view.livecourse

/**
 * This only calls onPlayerErrorContinue, so both entry points behave the same.
 */
internal fun QLiveOfflineSelfIntroductionQuestionView.onInteractPlayerErrorContinue() {
    onPlayerErrorContinue()
}
