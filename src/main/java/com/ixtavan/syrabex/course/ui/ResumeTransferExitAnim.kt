/*
 * Waits one second, then resumes the question-transfer Lottie animation; cancelling during the
 * wait skips the resume.
 */
package com.ixtavan.syrabex.course.ui

import kotlinx.coroutines.delay

suspend fun resumeTransferExitAnim(activity: PhaseActivity) {
    delay(1000)
    activity.phaseBinding.questionTransferAnimLottieView.resumeAnimation()
}
