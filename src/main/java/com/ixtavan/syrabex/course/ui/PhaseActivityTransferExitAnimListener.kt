/*
 * Runs once a Lottie composition has loaded: it sets the composition on the given view, logs the
 * play under the activity's tag, then starts it through playAnimWithoutSystemScaleValue.
 */
package com.ixtavan.syrabex.course.ui

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.XLog

class PhaseActivityTransferExitAnimListener(
    private val animationView: LottieAnimationView,
    private val activity: PhaseActivity,
) : LottieListener<LottieComposition> {
    override fun onResult(composition: LottieComposition) {
        animationView.setComposition(composition)
        XLog.d(activity.TAG, "showTransferExitAnim PLAY")
        animationView.playAnimWithoutSystemScaleValue(animationView)
    }
}
