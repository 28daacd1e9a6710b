/*
 * Fades out the two child views of a VoiceRecordRepeatView over 200 ms, then hides them and
 * reports completion through a callback. showAnime puts the view and callback in fields that the
 * shared animator listeners read, so a later call replaces what a running animation acts on.
 * syncShowAnime suspends until that callback runs.
 */
package com.ixtavan.commonview.voicerecord.animator

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.commonview.voicerecord.VoiceRecordRepeatView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class VoiceRecordRepeatViewDismissAnimator {

    private var mView: VoiceRecordRepeatView? = null

    private var mCoroutineScope: CoroutineScope? = null

    /**
     * Run on end or cancel, and replaced each time showAnime starts the animation.
     */
    var listener: () -> Unit = {}

    private val alphaAnime = ObjectAnimator.ofFloat(1f, 0f).apply {
        duration = 200
        // Control points (0,0) and (1,1) make the curve linear, so alpha falls evenly from 1 to 0.
        interpolator = PathInterpolatorCompat.create(0f, 0f, 1f, 1f)
        addUpdateListener {
            (it.animatedValue as? Float)?.let { alpha ->
                mView?.syrabexView?.alpha = alpha
                mView?.voicePlay?.alpha = alpha
            }
        }
    }

    private val animatorSet = AnimatorSet().apply {
        playTogether(alphaAnime)
        addListener(object : Animator.AnimatorListener {
            // Resets visibility and full alpha, so children left at 0.5 by an earlier end start
            // opaque.
            override fun onAnimationStart(animation: Animator) {
                mView?.visibility = View.VISIBLE
                mView?.syrabexView?.visibility = View.VISIBLE
                mView?.voicePlay?.visibility = View.VISIBLE
                mView?.syrabexView?.alpha = 1f
                mView?.voicePlay?.alpha = 1f
            }

            override fun onAnimationEnd(animation: Animator) {
                mView?.visibility = View.GONE
                mView?.syrabexView?.visibility = View.GONE
                mView?.voicePlay?.visibility = View.GONE
                // Children stay at 0.5 alpha while gone; the next start sets them back to 1.
                mView?.syrabexView?.alpha = 0.5f
                mView?.voicePlay?.alpha = 0.5f

                XLog.d("VoiceRecordView", "duang animator -> ${mView?.javaClass?.simpleName} : onAnimationEnd")
                listener()
            }

            override fun onAnimationCancel(animation: Animator) {
                mView?.visibility = View.VISIBLE

                XLog.d("VoiceRecordView", "duang animator -> ${mView?.javaClass?.simpleName} : onAnimationCancel")
                listener()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    fun showAnime(
        view: VoiceRecordRepeatView,
        function: () -> Unit = {}
    ) {
        // Only a visible view is animated; otherwise the callback runs at once, so callers do not
        // wait on a hidden view.
        if (view.visibility == View.VISIBLE) {
            mView = view
            this.listener = function
            animatorSet.start()
        } else {
            function()
        }
    }

    suspend fun syncShowAnime(
        view: VoiceRecordRepeatView,
        coroutineScope: CoroutineScope
    ): Boolean {
        mCoroutineScope = coroutineScope

        XLog.d("VoiceRecordView", "duang animator -> ${view.javaClass.simpleName} : sync show anime")

        // Suspends until the showAnime callback resumes with true; no path in this code returns
        // false.
        return suspendCoroutine { continuation ->
            showAnime(view) {
                continuation.resume(true)
            }
        }
    }
}
