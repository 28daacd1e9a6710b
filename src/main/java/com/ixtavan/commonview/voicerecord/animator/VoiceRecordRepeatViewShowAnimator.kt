/*
 * Plays an entrance animation on a VoiceRecordRepeatView by scaling, fading and sliding its
 * syrabexView and voicePlay children together in one AnimatorSet. showAnime stores the target view
 * and callback in fields. The per-frame update listeners and the set's lifecycle listener read
 * those fields, so each instance drives one view at a time. syncShowAnime wraps showAnime in a
 * suspending call that resumes with true once the callback runs.
 */
package com.ixtavan.commonview.voicerecord.animator

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.commonview.voicerecord.VoiceRecordRepeatView
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope

class VoiceRecordRepeatViewShowAnimator {

    /**
     * Grows both children on both axes from half size to full over 300 ms, with an ease-out curve
     * that starts fast and settles gently.
     */
    private val scaleAnime: ValueAnimator = ObjectAnimator.ofFloat(0.5f, 1f).apply {
        duration = 300
        interpolator = PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)
        addUpdateListener {
            (it.animatedValue as? Float)?.let { value ->
                mView?.syrabexView?.scaleX = value
                mView?.syrabexView?.scaleY = value
                mView?.voicePlay?.scaleX = value
                mView?.voicePlay?.scaleY = value
            }
        }
    }

    /**
     * Fades the children in over 200 ms, so opacity is full 100 ms before the scale and slide
     * finish; control points (0,0,1,1) make the curve linear.
     */
    private val alphaAnime: ValueAnimator = ObjectAnimator.ofFloat(0f, 1f).apply {
        duration = 200
        interpolator = PathInterpolatorCompat.create(0f, 0f, 1f, 1f)
        addUpdateListener {
            (it.animatedValue as? Float)?.let { value ->
                mView?.syrabexView?.alpha = value
                mView?.voicePlay?.alpha = value
            }
        }
    }

    /**
     * The slide starts at the dp_50 dimension converted to pixels and ends at 0, using the same
     * timing and curve as the scale so the two finish together.
     */
    private val positionAnime: ValueAnimator = ObjectAnimator.ofFloat(dimenPx(R.dimen.dp_50).toFloat(), 0f).apply {
        duration = 300
        interpolator = PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)
        addUpdateListener {
            (it.animatedValue as? Float)?.let { value ->
                mView?.syrabexView?.translationX = value
                // The two children slide toward each other from opposite sides: syrabexView starts
                // dp_50 to the right, voicePlay dp_50 to the left, and both end at 0.
                mView?.voicePlay?.translationX = -value
            }
        }
    }

    /**
     * Run from both onAnimationEnd and onAnimationCancel, and replaced on each showAnime call that
     * animates.
     */
    var listener: () -> Unit = {}
    
    private val animatorSet: AnimatorSet = AnimatorSet().apply {
        playTogether(arrayListOf<Animator>().apply {
            add(scaleAnime)
            add(alphaAnime)
            add(positionAnime)
        })

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            // Pins the final visibility and alpha values so the view is left fully shown whatever
            // the last update frame wrote.
            override fun onAnimationEnd(animation: Animator) {
                mView?.let {
                    it.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(it, View.VISIBLE)
                }
                mView?.syrabexView?.visibility = View.VISIBLE
                mView?.voicePlay?.visibility = View.VISIBLE
                mView?.alpha = 1f
                mView?.syrabexView?.alpha = 1f
                mView?.voicePlay?.alpha = 1f
                XLog.d("VoiceRecordView", "duang animator -> ${mView?.javaClass?.simpleName} : onAnimationEnd")
                
                listener()
            }

            override fun onAnimationCancel(animation: Animator) {
                mView?.let {
                    it.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(it, View.VISIBLE)
                }
                XLog.d("VoiceRecordView", "duang animator -> ${mView?.javaClass?.simpleName} : onAnimationCancel")
                listener()
            }

            // Before the first frame, forces everything visible with the children at half opacity.
            override fun onAnimationStart(animation: Animator) {
                mView?.let {
                    it.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(it, View.VISIBLE)
                }
                mView?.syrabexView?.visibility = View.VISIBLE
                mView?.voicePlay?.visibility = View.VISIBLE
                mView?.alpha = 1f
                mView?.syrabexView?.alpha = 0.5f
                mView?.voicePlay?.alpha = 0.5f
            }

        })
    }
    
    /**
     * Assigned only in showAnime; the listeners use null-safe calls, so they do nothing while it
     * is null.
     */
    private var mView: VoiceRecordRepeatView? = null

    // Animates only when the view is not already fully shown; otherwise calls back at once.
    fun showAnime(view: VoiceRecordRepeatView, function: () -> Unit = {}) {
        // A view that is VISIBLE but at alpha 0.4 still animates; only VISIBLE with alpha 1 or
        // more skips straight to the callback.
        if (view.visibility != View.VISIBLE || view.alpha < 1) {
            mView = view
            listener = function
            animatorSet.start()
        } else {
            function()
        }
    }

    private var mCoroutineScope: CoroutineScope? = null

    /**
     * Suspends until showAnime's callback fires, either when the animation ends or is cancelled,
     * or at once if the view is already shown.
     */
    suspend fun syncShowAnime(view: VoiceRecordRepeatView, coroutineScope: CoroutineScope) = suspendCoroutine<Boolean> {
        mCoroutineScope = coroutineScope
        XLog.d("VoiceRecordView", "duang animator -> ${view.javaClass.simpleName} : sync show anime")
        showAnime(view) { 
            it.resume(true)
        }
    }

}
