/*
 * Enlarges a view from its normal size to 1.15 times over 300 ms and lets a coroutine wait for it
 * to finish. syncShowDuangAnime hands the view and a completion callback to showDuangAnime, which
 * stores them in mView and listener and starts the set. The update listener copies each animated
 * value into mView's scaleX and scaleY. On end or cancel, the set's listener invokes listener,
 * which resumes the suspended caller with true. mView and listener are single fields, so one
 * instance drives one view at a time.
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

// 大Duang动画    1 -> 1.15  300ms
class QReadPictureBooksWordAccumulationWordsDuangBigAnimator {

    companion object {

        private const val TAG = "QReadPictureBooksWordAccumulationWordsDuangBigAnimator"

    }

    /**
     * No target object is set, so the scale reaches the view only through the update listener
     * below.
     */
    private val firstAnime = ObjectAnimator.ofFloat(1F, 1.15F).apply {
        interpolator = PathInterpolatorCompat.create(.39F, 0.575F, 0.565F, 1F)
    }.apply {
        duration = 300L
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

            // Scale is not reset here, so a normally finished run leaves the view at 1.15.
            override fun onAnimationEnd(animation: Animator) {
                mView?.visibility = View.VISIBLE
                XLog.d(TAG, "big duang animator -> ${mView?.javaClass?.simpleName} : onAnimationEnd")
                listener.invoke()
            }

            // A cancelled run snaps the view back to scale 1 and still resumes the waiting caller.
            override fun onAnimationCancel(animation: Animator) {
                mView?.visibility = View.VISIBLE
                mView?.scaleX = 1F
                mView?.scaleY = 1F
                XLog.d(TAG, "big duang animator -> ${mView?.javaClass?.simpleName} : onAnimationCancel")
                listener.invoke()
            }

            override fun onAnimationStart(animation: Animator) {
                mView?.visibility = View.VISIBLE
                mView?.scaleX = 1F
                mView?.scaleY = 1F
            }
        })
    }

    /**
     * Declared after the animators, but read only inside their callbacks, which run after
     * construction.
     */
    private var mView: View? = null
    private var mCoroutineScope: CoroutineScope? = null

    /**
     * Overwritten by each start and called once that run ends or is cancelled.
     */
    var listener: () -> Unit = {}

    private fun showDuangAnime(view: View, onComplete: () -> Unit) {
        mView = view
        listener = onComplete
        animatorSet.start()
    }

    suspend fun syncShowDuangAnime(view: View, coroutineScope: CoroutineScope): Boolean {
        mCoroutineScope = coroutineScope

        XLog.d(TAG, "big duang animator -> ${view.javaClass.simpleName} : sync show anime")

        // Suspends until the animator callback runs, so the returned value is always true.
        return suspendCoroutine { cont ->

            showDuangAnime(view = view) {
                cont.resume(true)
            }

        }
    }

}
