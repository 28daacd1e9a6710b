/*
 * Waits one second, then resumes the activity's transfer Lottie animation.
 */
package com.ixtavan.syrabex.course.ui

import kotlinx.coroutines.delay

suspend fun resumeTransferExitAnimation(activity: PhaseActivity) {
    delay(1000)
    activity.phaseBinding.questionTransferAnimLottieView.resumeAnimation()
}
