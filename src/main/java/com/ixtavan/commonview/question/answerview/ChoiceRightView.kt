/*
 * Plays an entrance effect for a selection mark and lets a coroutine wait for it to finish.
 * playAnim builds three animator groups. The whole layout fades in while its scale bounces. The
 * icon background grows from zero after 50 ms, and the icon grows from zero after 100 ms. Only the
 * icon group has a listener, and that listener resumes the caller with true, while all three
 * groups are started in the same call.
 */
package com.ixtavan.commonview.question.answerview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.widget.commonview.databinding.ChoiceOptionRightLayoutBinding
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ChoiceRightView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Inflates the option layout with this view as its parent, so the binding's views become
     * children of this view.
     */
    private val binding = ChoiceOptionRightLayoutBinding.inflate(LayoutInflater.from(context), this)


    // Suspends until the icon scale animation ends or is cancelled.
    suspend fun playAnim() = suspendCoroutine<Boolean> {

        val set = AnimatorSet()
        // The scale keyframes overshoot to 1.10, dip to 0.95, overshoot again slightly to 1.025
        // and then settle at 1.0 across 400 ms. Every animator here uses the same ease curve.
        val scaleXBtnAnim = ObjectAnimator.ofFloat(binding.root, "scaleX", 1f, 1.10f, 0.95f, 1.025f, 1.0f)
        scaleXBtnAnim.interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        scaleXBtnAnim.duration = 400

        val scaleYBtnAnim = ObjectAnimator.ofFloat(binding.root, "scaleY", 1f, 1.10f, 0.95f, 1.025f, 1.0f)
        scaleYBtnAnim.interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        scaleYBtnAnim.duration = 400

        // The icon and its background start at scale 0, so they pop in instead of only pulsing.
        val scaleXAnim = ObjectAnimator.ofFloat(binding.optionSelectonIcon, "scaleX", 0f, 1.10f, 0.95f, 1.025f, 1.0f)
        scaleXAnim.interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        scaleXAnim.duration = 400

        val scaleYAnim = ObjectAnimator.ofFloat(binding.optionSelectonIcon, "scaleY", 0f, 1.10f, 0.95f, 1.025f, 1.0f)
        scaleYAnim.interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        scaleYAnim.duration = 400

        val scaleSet = AnimatorSet()
        scaleSet.play(scaleYAnim).with(scaleXAnim)
        // A 100 ms delay plus the 400 ms run makes this group finish at 500 ms. That is later than
        // the background group (450 ms) and the layout group (400 ms), so waiting on this group
        // covers the whole effect.
        scaleSet.startDelay = 100

        val scaleXAnimBg = ObjectAnimator.ofFloat(binding.optionSelectonIconBg, "scaleX", 0f, 1.10f, 0.95f, 1.025f, 1.0f)
        scaleXAnimBg.interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        scaleXAnimBg.duration = 400

        val scaleYAnimBg = ObjectAnimator.ofFloat(binding.optionSelectonIconBg, "scaleY", 0f, 1.10f, 0.95f, 1.025f, 1.0f)
        scaleYAnimBg.interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        scaleYAnimBg.duration = 400

        val scaleSetBg = AnimatorSet()
        scaleSetBg.play(scaleYAnimBg).with(scaleXAnimBg)
        scaleSetBg.startDelay = 50
        // Fades this view in over the first 200 ms, alongside the layout's scale bounce.
        val alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f)
        alphaAnim.duration = 200
        set.play(alphaAnim).with(scaleXBtnAnim).with(scaleYBtnAnim)

        // The listener sits on the icon group, which finishes last, so the coroutine resumes once
        // the icon settles.
        scaleSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                set.removeListener(this)
                XLog.d("V3SelectionAdapter", "onAnimationEnd")
                it.resume(true)
            }

            // Cancellation also resumes with true, so the caller gets the same result as on a
            // normal end.
            override fun onAnimationCancel(animation: Animator) {
                it.resume(true)
            }

            // When the icon group starts, this makes the view visible and reports the visibility
            // change to VdsAgent.
            override fun onAnimationStart(animation: Animator) {
                visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(this@ChoiceRightView, View.VISIBLE)
                this@ChoiceRightView.alpha = 0f
            }
        })

        // Starting the groups in this order does not chain them; each runs on its own start delay.
        set.start()
        scaleSetBg.start()
        scaleSet.start()
        XLog.d("V3SelectionAdapter", "choice right play anim")
    }

}
