/*
 * Builds an AnimationStep for a Lottie view, always passing false as its third argument, and marks
 * it as INoRepeatAnimation.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.airbnb.lottie.LottieAnimationView

class NoRepeatAnimationStep(
    view: LottieAnimationView,
    baseUrl: String,
    delayBefore: Long = 0,
    action: (() -> Unit)? = null
) : AnimationStep(view, baseUrl, false, delayBefore, action), INoRepeatAnimation
