/*
 * Shrinks a view from 1.15 times its size back to normal over 250 ms, the reverse of the enlarging
 * animator, and lets a coroutine wait for it to finish. syncShowDuangAnime passes the view and a
 * completion callback to showDuangAnime, which stores them in mView and listener and starts the
 * set. The update listener writes each animated value to mView's scaleX and scaleY. On end or
 * cancel, the set's listener restores scale 1 and invokes listener, resuming the caller with true.
 * mView and listener are single fields, so one instance serves one view at a time.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.accumulation.anime

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// 小Duang动画    1.15 -> 1  250ms
class QReadPictureBooksWordAccumulationWordsDuangSmallAnimator {

    companion object {

        private const val TAG = "QReadPictureBooksWordAccumulationWordsDuangSmallAnimator"

    }

    /**
     * Uses the same easing curve as the enlarging animator; with no target set, values reach the
     * view only through the update listener.
     */
    private val firstAnime = ObjectAnimator.ofFloat(1.15F, 1F).apply {
        interpolator = PathInterpolatorCompat.create(.39F, 0.575F, 0.565F, 1F)
    }.apply {
        duration = 250L
        addUpdateListener {
            val value = it.animatedValue
            if (value is Float) {
                mView?.scaleX = value
                mView?.scaleY = value
            }
        }
    }

    private val animatorSet = AnimatorSet().apply {
        playSequentially(
            mutableListOf<Animator>().apply {
                add(firstAnime)
            }
        )
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            // Resets scale to exactly 1, so the view ends at its normal size whether the run
            // finished or was cancelled.
            override fun onAnimationEnd(animation: Animator) {
                mView?.visibility = View.VISIBLE
                mView?.scaleX = 1F
                mView?.scaleY = 1F
                XLog.d(TAG, "small duang animator -> ${mView?.javaClass?.simpleName} : onAnimationEnd")
                listener.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                mView?.visibility = View.VISIBLE
                mView?.scaleX = 1F
                mView?.scaleY = 1F
                XLog.d(TAG, "small duang animator -> ${mView?.javaClass?.simpleName} : onAnimationCancel")
                listener.invoke()
            }

            // Forces the starting scale to 1.15 so the shrink begins from the enlarged size even
            // if the view was still at 1.
            override fun onAnimationStart(animation: Animator) {
                mView?.visibility = View.VISIBLE
                mView?.scaleX = 1.15F
                mView?.scaleY = 1.15F
            }
        })
    }

    private var mView: View? = null
    private var mCoroutineScope: CoroutineScope? = null

    /**
     * Replaced by each start; invoking it resumes whichever coroutine is waiting in
     * syncShowDuangAnime.
     */
    var listener: () -> Unit = {}

    private fun showDuangAnime(view: View, onComplete: () -> Unit) {
        mView = view
        listener = onComplete
        animatorSet.start()
    }

    suspend fun syncShowDuangAnime(view: View, coroutineScope: CoroutineScope): Boolean {
        mCoroutineScope = coroutineScope

        XLog.d(TAG, "small duang animator -> ${view.javaClass.simpleName} : sync show anime")

        // Returns only after the end or cancel callback runs, and the result is always true.
        return suspendCoroutine { cont ->

            showDuangAnime(view = view) {
                cont.resume(true)
            }

        }
    }

}
