/*
 * Shakes a view sideways by playing seven 70 ms translationX steps in a row, moving 0 to 10 to -10
 * to 5 to -5 to 5 to -5 to 0 pixels, about 490 ms in all, then calls back. One AnimatorSet is
 * built per instance and reused for every run. showDuangAnime points the shared mView and listener
 * at the current target before starting the set. syncShowDuangAnime wraps that callback in a
 * coroutine suspension.
 */
package com.ixtavan.syrabex.confucianism.view.animator

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CardDuangAnimator {

    /**
     * Read by every step's update listener and by the set's listener; while it is null, all of
     * them do nothing.
     */
    private var mView: View? = null

    private val TAG = "CardDuangAnimator"

    var listener: () -> Unit = {}


    /**
     * This step and the six below share one pattern: the update listener copies the current
     * animated value into mView's translationX.
     */
    private val firstAnime: ValueAnimator =
        ObjectAnimator.ofFloat(0f, 10f).apply {
            duration = 70L
            addUpdateListener {
                (it.animatedValue as? Float)?.let { curr ->
                    mView?.translationX = curr
                }
            }
        }

    private val secondAnime: ValueAnimator =
        ObjectAnimator.ofFloat(10f, -10f).apply {
            duration = 70L
            addUpdateListener {
                (it.animatedValue as? Float)?.let { curr ->
                    mView?.translationX = curr
                }
            }

        }

    private val thirdAnime: ValueAnimator =
        ObjectAnimator.ofFloat(-10f, 5f).apply {
            duration = 70L
            addUpdateListener {
                (it.animatedValue as? Float)?.let { curr ->
                    mView?.translationX = curr
                }
            }
        }

    private val forthAnime: ValueAnimator =
        ObjectAnimator.ofFloat(5f, -5f).apply {
            duration = 70L
            addUpdateListener {
                (it.animatedValue as? Float)?.let { curr ->
                    mView?.translationX = curr
                }
            }
        }


    private val fifthAnime: ValueAnimator =
        ObjectAnimator.ofFloat(-5f, 5f).apply {
            duration = 70L
            addUpdateListener {
                (it.animatedValue as? Float)?.let { curr ->
                    mView?.translationX = curr
                }
            }
        }

    private val sixthAnime: ValueAnimator =
        ObjectAnimator.ofFloat(5f, -5f).apply {
            duration = 70L
            addUpdateListener {
                (it.animatedValue as? Float)?.let { curr ->
                    mView?.translationX = curr
                }
            }
        }

    private val seventhAnime: ValueAnimator =
        ObjectAnimator.ofFloat(-5f, 0f).apply {
            duration = 70L
            addUpdateListener {
                (it.animatedValue as? Float)?.let { curr ->
                    mView?.translationX = curr
                }
            }
        }

    /**
     * playSequentially chains the steps so each one starts when the previous one ends. Each step
     * starts where the last one stopped, so the motion is continuous and finishes at 0.
     */
    private val animatorSet: AnimatorSet =
        AnimatorSet().apply {
            playSequentially(arrayListOf<Animator>().apply {
                add(firstAnime)
                add(secondAnime)
                add(thirdAnime)
                add(forthAnime)
                add(fifthAnime)
                add(sixthAnime)
                add(seventhAnime)
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Resets the offset and forces the view visible before the first frame, so a
                    // hidden view or an offset left from an earlier run does not show.
                    mView?.translationX = 0f
                    mView?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    mView?.visibility = View.VISIBLE
                    XLog.d(TAG, "duang animator -> ${mView?.javaClass?.simpleName} : onAnimationEnd")

                    // Runs the callback stored by showDuangAnime. Cancelling the set also calls
                    // it, and the view is left visible in both cases.
                    listener.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                    mView?.visibility = View.VISIBLE
                    XLog.d(TAG, "duang animator -> ${mView?.javaClass?.simpleName} : onAnimationCancel")

                    listener.invoke()
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }

    /**
     * A second call replaces mView and listener on the same shared set, so one instance drives
     * only one view at a time.
     */
    fun showDuangAnime(view: View?, function: () -> Unit) {
        mView = view
        listener = function
        animatorSet.start()
    }


    /**
     * 同步等待动画执行
     */
    suspend fun syncShowDuangAnime(view: View): Boolean {
        XLog.d(TAG, "duang animator -> ${view.javaClass.simpleName} : sync show anime")
        // Suspends until the set's listener runs the callback, then resumes with true, so the
        // result is always true.
        return suspendCoroutine { continuation ->
            showDuangAnime(view) {
                continuation.resume(true)
            }
        }
    }
}
