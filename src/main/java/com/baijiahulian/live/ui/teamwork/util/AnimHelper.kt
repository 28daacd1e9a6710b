/*
 * Starts fade, scale, pulse and card-flip property animations on views and returns the running
 * Animator. If the page check or checkAnimSafeView fails, it returns null and nothing starts, so
 * no callback runs. Each animation entry point runs that guard first and builds ObjectAnimators,
 * directly or through generateAnimator. When several properties move together it groups them in an
 * AnimatorSet, then attaches a listener that calls endCallback from onAnimationEnd and calls
 * start(). The View extensions at the end forward to these functions or to alphaAnim, so both call
 * styles share one path.
 */
package com.baijiahulian.live.ui.teamwork.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow
import com.valravia.android.zenberix_basesdk.util.checkPageSafe

// The view state is always recorded; it only blocks the animation when the check is enabled.
private fun checkAnimSafeView(target: View): Boolean =
    if (LiveInjectControl.checkLiveAnimView) {
        // In this branch a detached view makes the whole animation return null; being off the main
        // thread alone is only reported.
        recordAnimView(target)
    } else {
        recordAnimView(target)
        true
    }

/**
 * Returns whether the view is attached to a window and reports through trackFlow when it is
 * detached or off the main thread; the thread check never changes the result. An exception while
 * reading the state counts as attached, so the animation goes ahead.
 */
private fun recordAnimView(target: View): Boolean {
    return try {
        val isAttach = target.isAttachedToWindow
        // True only when the caller is running on the main thread's Looper.
        val isMain = Looper.getMainLooper() == Looper.myLooper()
        if (!isAttach || !isMain) {
            trackFlow("anim attach=$isAttach-mainThread=$isMain")
        }
        isAttach
    } catch (e: Exception) {
        true
    }
}

/**
 * Fades target from alpha 1 to 0 with no start delay; only alpha changes, so visibility is left as
 * it was. Android also calls onAnimationEnd after cancel(), so endCallback runs for a cancelled
 * fade too.
 */
fun exitAlphaAnim(target: View,
                  duration: Long = 200L,
                  animInterpolator: TimeInterpolator? = null,
                  endCallback: (() -> Unit)? = null): Animator? {
    if (!target.context.checkPageSafe()) {
        return null
    }
    if (!checkAnimSafeView(target)) {
        return null
    }
    // The explicit start value 1f makes a partly faded view jump back to opaque before fading.
    val exitAlphaAnim = generateAnimator(target, "alpha", duration, 0L, 1f, 0f)
    animInterpolator?.let { exitAlphaAnim.interpolator = it }
    exitAlphaAnim.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            endCallback?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }
    })
    exitAlphaAnim.start()
    return exitAlphaAnim
}

/**
 * Same flow as exitAlphaAnim, from 0 to 1; a view that is INVISIBLE or GONE stays that way,
 * because only alpha is animated.
 */
fun enterAlphaAnim(target: View,
                   duration: Long = 200L,
                   animInterpolator: TimeInterpolator? = null,
                   endCallback: (() -> Unit)? = null): Animator? {
    if (!target.context.checkPageSafe()) {
        return null
    }
    if (!checkAnimSafeView(target)) {
        return null
    }
    val enterAlphaAnim = generateAnimator(target, "alpha", duration, 0L, 0f, 1f)
    animInterpolator?.let { enterAlphaAnim.interpolator = it }
    enterAlphaAnim.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            endCallback?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }
    })
    enterAlphaAnim.start()
    return enterAlphaAnim
}

/**
 * Grows the view from zero to full size on both axes at once, around its current pivot.
 */
fun enterScaleAnim(target: View,
                   duration: Long = 200L,
                   interpolator: TimeInterpolator? = null,
                   endCallback: (() -> Unit)? = null): Animator? {
    if (!target.context.checkPageSafe()) {
        return null
    }
    if (!checkAnimSafeView(target)) {
        return null
    }
    val enterAnimYScale = ObjectAnimator.ofFloat(target, "scaleY", 0f, 1f)
    val enterAnimXScale = ObjectAnimator.ofFloat(target, "scaleX", 0f, 1f)
    val set = AnimatorSet()
    set.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            endCallback?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }
    })
    set.play(enterAnimYScale).with(enterAnimXScale)
    // The set's duration is pushed to both children, so with the default each axis runs 200 ms in
    // parallel rather than 400 ms in total.
    set.duration = duration
    // An interpolator on the AnimatorSet is applied to every child animation.
    interpolator?.let { set.interpolator = it }
    set.start()
    return set
}

fun enterAlphaScaleAnim(target: View,
                        duration: Long = 200L,
                        alphaOver: Boolean = false,
                        animInterpolator: TimeInterpolator? = null,
                        endCallback: (() -> Unit)? = null): Animator? {
    if (!target.context.checkPageSafe()) {
        return null
    }
    if (!checkAnimSafeView(target)) {
        return null
    }
    val enterAnimYScale = ObjectAnimator.ofFloat(target, "scaleY", 0f, 1f)
    val enterAnimXScale = ObjectAnimator.ofFloat(target, "scaleX", 0f, 1f)
    // With alphaOver and no interpolator, alpha gets four evenly spaced keyframes: over 300 ms it
    // is 0 at 0 ms, 1 at 100 ms, 1.2 at 200 ms and 1 at 300 ms. Passing any interpolator turns
    // this off and leaves a plain 0-to-1 fade.
    val enterAlpha =
        if (animInterpolator == null && alphaOver) {
            ObjectAnimator.ofFloat(target, "alpha", 0f, 1f, 1.2f, 1f)
        } else {
            ObjectAnimator.ofFloat(target, "alpha", 0f, 1f)
        }
    val set = AnimatorSet()
    set.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            endCallback?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }
    })
    // All three children start together and share the duration set on the next line.
    set.play(enterAlpha).with(enterAnimXScale).with(enterAnimYScale)
    set.duration = duration
    animInterpolator?.let { set.interpolator = it }
    set.start()
    return set
}

/**
 * Pulses the view out and back on both axes: with the defaults it reaches 1.25 at 50 ms and
 * returns to 1 at 100 ms. Because the start value is forced to 1, a view that is already scaled
 * jumps to 1 first.
 */
fun shakeAnim(target: View,
              duration: Long = 100L,
              centerScale: Float = 1.25f,
              interpolator: TimeInterpolator? = null,
              endCallback: (() -> Unit)? = null): Animator? {
    if (!target.context.checkPageSafe()) {
        return null
    }
    if (!checkAnimSafeView(target)) {
        return null
    }
    val shakeYScale = ObjectAnimator.ofFloat(target, "scaleY", 1f, centerScale, 1f)
    val shakeXScale = ObjectAnimator.ofFloat(target, "scaleX", 1f, centerScale, 1f)
    val set = AnimatorSet()
    set.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            endCallback?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }
    })
    set.play(shakeYScale).with(shakeXScale)
    set.duration = duration
    interpolator?.let { set.interpolator = it }
    set.start()
    return set
}

fun flipCardAnim(container: View,
                 frontChild: View,
                 backChild: View,
                 flipCount: Float,
                 durationTime: Long = 1800L,
                 endCallback: (() -> Unit)? = null): Animator? {
    if (!container.context.checkPageSafe()) {
        return null
    }
    if (!checkAnimSafeView(container)) {
        return null
    }
    // Turns the container 360 × flipCount degrees about its Y axis, so flipCount 1.5 gives 540
    // degrees; a negative count turns the other way.
    val rotateAnim = ObjectAnimator.ofFloat(container, "rotationY", 0f, 360f * flipCount)
    rotateAnim.duration = durationTime
    // Eases in and out, so the spin starts slowly, speeds up and slows into the final angle.
    rotateAnim.interpolator = AccelerateDecelerateInterpolator()
    rotateAnim.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Restores full width. A cancel or a fractional count can stop mid-squeeze: flipCount
            // 0.25 ends at 90 degrees, where the update left scaleX at 0.
            container.scaleX = 1f
            endCallback?.invoke()
        }
    })
    // On the absolute angle, 135 gives (135-90)/180 = 0.25, truncated to 0 and even, so the back
    // shows; 300 gives 1.17, truncated to 1 and odd, so the front shows; 450 gives 2, so the back
    // shows again.
    rotateAnim.addUpdateListener { anim: ValueAnimator ->
        (anim.animatedValue as? Float)?.let { angle ->
            // Show the back side while the card is turned away from the viewer
            if (Math.abs(angle) >= 90f && ((Math.abs(angle) - 90f) / 180f).toInt() % 2 == 0) {
                frontChild.visibility = View.INVISIBLE
                backChild.visibility = View.VISIBLE
            } else {
                frontChild.visibility = View.VISIBLE
                backChild.visibility = View.INVISIBLE
            }
            // Folds the angle into 0 until 360 so negative turns work too: -30 % 360 is -30 in
            // Kotlin, and adding 360 gives 330.
            var mAngle = angle % 360f
            if (mAngle < 0) {
                mAngle += 360f
            }
            // Shrink and grow the width within each quarter turn to fake perspective
            val angleBaseScaleX = mAngle % 90f
            // side is 0 in the first and third quarters and 1 in the second and fourth. At 45
            // degrees, side 0 gives 1 - 45/90 = 0.5; at 135, side 1 gives 45/90 = 0.5. The width
            // is 0 at 90 and 270, exactly where the visibility swap happens, and 1 at 0 and 180.
            val side = (mAngle / 90f).toInt() % 2
            if (side != 0) {
                container.scaleX = angleBaseScaleX / 90f
            } else {
                container.scaleX = 1 - (angleBaseScaleX / 90f)
            }
        }
    }
    rotateAnim.start()
    return rotateAnim
}

/**
 * Builds an ObjectAnimator but does not start it. It animates the float property whose setter
 * matches type, so "alpha" drives setAlpha, through the given keyframes. No page or attach guard
 * runs here, so a caller that starts it directly does not go through those checks.
 */
fun generateAnimator(target: View,
                     type: String,
                     duration: Long,
                     startDelay: Long,
                     vararg values: Float): ObjectAnimator {
    val animator = ObjectAnimator.ofFloat(target, type, *values)
    animator.duration = duration
    animator.startDelay = startDelay
    return animator
}

/**
 * The alpha fade on the receiver, as the teamwork and flow views call it: after setStartDelay ms, startAction
 * runs when the fade starts and endCallback when it ends (also after a cancel).
 */
@JvmName("exitAlphaAnimOf")
fun View.exitAlphaAnim(duration: Long = 200L,
                       setStartDelay: Long = 0L,
                       startAction: (() -> Unit)? = null,
                       endCallback: (() -> Unit)? = null): Animator? =
    alphaAnim(this, duration, setStartDelay, startAction, endCallback, 1f, 0f)

/**
 * Fades the receiver in from 0 to 1 through alphaAnim; JvmName gives it a Java name apart from the
 * top-level enterAlphaAnim.
 */
@JvmName("enterAlphaAnimOf")
fun View.enterAlphaAnim(duration: Long = 200L,
                        setStartDelay: Long = 0L,
                        startAction: (() -> Unit)? = null,
                        endCallback: (() -> Unit)? = null): Animator? =
    alphaAnim(this, duration, setStartDelay, startAction, endCallback, 0f, 1f)

/**
 * Shared body of both extension fades. Unlike the top-level fades it supports a start delay and a
 * start callback but takes no interpolator, so the animator's default interpolator applies.
 */
private fun alphaAnim(target: View, duration: Long, startDelay: Long, startAction: (() -> Unit)?,
                      endCallback: (() -> Unit)?, from: Float, to: Float): Animator? {
    // If either check fails it returns null before any listener is added, so neither startAction
    // nor endCallback runs.
    if (!target.context.checkPageSafe() || !checkAnimSafeView(target)) {
        return null
    }
    val alphaAnim = generateAnimator(target, "alpha", duration, startDelay, from, to)
    alphaAnim.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            startAction?.invoke()
        }

        override fun onAnimationEnd(animation: Animator) {
            endCallback?.invoke()
        }
    })
    alphaAnim.start()
    return alphaAnim
}

/**
 * JvmName is needed here because this extension compiles to the same JVM parameters (View, long,
 * TimeInterpolator, Function0) as the top-level enterScaleAnim. The call inside goes to the
 * top-level function, since a View first argument fits only that overload.
 */
@JvmName("enterScaleAnimOf")
fun View.enterScaleAnim(duration: Long = 200L,
                        interpolator: TimeInterpolator? = null,
                        endCallback: (() -> Unit)? = null): Animator? =
    enterScaleAnim(this, duration, interpolator, endCallback)

/**
 * Same JvmName reason as enterScaleAnimOf: the receiver becomes the first JVM parameter, which
 * would collide with the top-level flipCardAnim.
 */
@JvmName("flipCardAnimOf")
fun View.flipCardAnim(frontChild: View,
                      backChild: View,
                      flipCount: Float,
                      durationTime: Long = 1800L,
                      endCallback: (() -> Unit)? = null): Animator? =
    flipCardAnim(this, frontChild, backChild, flipCount, durationTime, endCallback)
