/*
 * Shows a countdown badge for a live course question. It displays whole seconds and plays a Lottie
 * sequence: a start clip once, then a looping clip until the countdown is ended. start shows the
 * view and updates the text on every call, but it begins the animation only when isPlaying is
 * false. end hands over to showLottieEnd through isEnd, which either plays an end clip and then
 * hides the view or hides it at once. Either path resets isPlaying, so the next start replays the
 * sequence from the start clip.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.syrabex.course.R

import java.util.concurrent.atomic.AtomicBoolean

class LiveCourseQuestionCDView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    companion object {
        const val TAG = "LiveCourseQuestionCDView"
    }

    /**
     * Inflating into this attaches the chosen layout's children before any lazy view lookup runs.
     * The pad and phone layouts must therefore both contain the three ids looked up below.
     */
    init {
        if (RouterPath.IS_PAD == 1) {
            LayoutInflater.from(context)
                .inflate(R.layout.layout_live_course_question_cd_view_pad, this)
        } else {
            LayoutInflater.from(context)
                .inflate(R.layout.layout_live_course_question_cd_view, this)
        }
    }

    /**
     * These lookups resolve on first use, after init has inflated the layout.
     */
    private val root: View by lazy { findViewById(R.id.liveCourseQuestionCourseCDLayout) }

    private val countDownTimeTv: FontTextView by lazy { findViewById(R.id.liveCourseQuestionCDTv) }
    private val countDownLottieView: LottieAnimationView by lazy { findViewById(R.id.liveCourseQuestionCDLottieView) }

    /**
     * isPlaying is true from the first start until the end path finishes. While it is true,
     * further start calls only refresh the seconds text.
     */
    private val isPlaying = AtomicBoolean(false)
    /**
     * end sets isEnd and showLottieEnd clears it with compareAndSet. Each end call therefore runs
     * the hide logic at most once, even if calls overlap.
     */
    private val isEnd = AtomicBoolean(false)

    /**
     * countDownTime is in milliseconds and is cut down to whole seconds by integer division, so
     * 15500 shows 15 followed by the unit suffix. A value of zero or less does nothing, and the
     * view keeps its current state.
     */
    fun start(countDownTime: Long) {
        XLog.d(TAG, "start countDownTime$countDownTime")
        if (countDownTime > 0) {
            root.visibility = View.VISIBLE
            visibility = View.VISIBLE

            countDownTimeTv.text = "${countDownTime / 1000}秒"

            if (isPlaying.compareAndSet(false, true)) {
                showLottieStart()
            }
        }
    }

    fun end(needAnim: Boolean) {
        isEnd.set(true)
        showLottieEnd(needAnim)
    }

    private fun showLottieStart() {
        XLog.d(TAG, "showLottieStart")

        // Old listeners are cleared before the clip is swapped, so a callback from an earlier clip
        // cannot chain into the wrong next step.
        countDownLottieView.removeAllAnimatorListeners()
        countDownLottieView.repeatCount = 0
        countDownLottieView.setAnimation("lottie/live/question_countdown/mdxb_start/data.json")
        // Both a normal finish and a cancel move on to the loop, so the loop still starts if the
        // start clip is interrupted.
        countDownLottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                countDownLottieView.removeAllAnimatorListeners()
                XLog.d(TAG, "showLottieStart end")
                showLottieLoop()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                countDownLottieView.removeAllAnimatorListeners()
                XLog.d(TAG, "showLottieStart cancel")
                showLottieLoop()
            }
        })

        countDownLottieView.playAnimWithoutSystemScaleValue()
    }

    private fun showLottieLoop() {
        XLog.d(TAG, "showLottieLoop")

        countDownLottieView.removeAllAnimatorListeners()
        // With infinite repeats the loop keeps playing until showLottieEnd clears its listeners
        // and replaces the animation.
        countDownLottieView.repeatCount = LottieDrawable.INFINITE
        countDownLottieView.repeatMode = LottieDrawable.RESTART
        countDownLottieView.setAnimation("lottie/live/question_countdown/mdxb_loop/data.json")

        countDownLottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                countDownLottieView.removeAllAnimatorListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                countDownLottieView.removeAllAnimatorListeners()
            }
        })
        countDownLottieView.playAnimWithoutSystemScaleValue()
    }

    private fun showLottieEnd(needAnim: Boolean) {
        XLog.d(TAG, "showLottieEnd ${isEnd.get()}")
        // If isEnd is already false, for example because another end call has consumed it, nothing
        // is changed.
        if (isEnd.compareAndSet(true, false)) {
            if (needAnim) {
                countDownLottieView.removeAllAnimatorListeners()
                countDownLottieView.repeatCount = 0
                countDownLottieView.setAnimation("lottie/live/question_countdown/mdxb_end/data.json")

                countDownLottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        countDownLottieView.removeAllAnimatorListeners()

                        // Resetting isPlaying only after the end clip stops means a start that
                        // arrives during the end clip updates the text but does not restart the
                        // animation.
                        visibility = View.GONE
                        root.visibility = View.GONE
                        isPlaying.set(false)
                        XLog.d(TAG, "showLottieEnd end")
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        countDownLottieView.removeAllAnimatorListeners()

                        visibility = View.GONE
                        root.visibility = View.GONE
                        isPlaying.set(false)
                        XLog.d(TAG, "showLottieEnd cancel")
                    }
                })
                countDownLottieView.playAnimWithoutSystemScaleValue()
            } else {
                // Without the end clip the view hides at once, and isPlaying is reset straight
                // away so the next start plays the start clip again.
                countDownLottieView.removeAllAnimatorListeners()

                visibility = View.GONE
                root.visibility = View.GONE
                isPlaying.set(false)
                XLog.d(TAG, "don't need showLottieEnd")
            }
        }
    }
}
