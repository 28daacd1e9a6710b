/*
 * Lottie load listener for the transfer exit animation. When the composition arrives, it is
 * attached to the view, a log line is written, and playback starts through
 * playAnimWithoutSystemScaleValue.
 */
package com.ixtavan.syrabex.course.ui

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.XLog

class TransferExitAnimListener(private val view: LottieAnimationView, private val activity: PhaseActivity) :
        LottieListener<LottieComposition> {
    override fun onResult(composition: LottieComposition) {
        // The composition is attached first, so playback has something to run.
        view.setComposition(composition)
        XLog.d(
            activity.TAG,
            "showTransferExitAnim PLAY"
        )
        view.playAnimWithoutSystemScaleValue(view)
    }

}
