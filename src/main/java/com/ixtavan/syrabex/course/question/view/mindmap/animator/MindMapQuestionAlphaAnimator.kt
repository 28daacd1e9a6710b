/*
 * Fades a single view in or out over 100 ms and lets coroutines wait for the fade to finish. The
 * show and dismiss animators are built once in init and reused, and they share the target view in
 * mView and the completion callback in listener. Each start overwrites both, so a call made while
 * the other animation runs takes over its view and callback. The suspend entry points wrap each
 * start in a continuation that the listener resumes with true.
 */
package com.ixtavan.syrabex.course.question.view.mindmap.animator

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MindMapQuestionAlphaAnimator {

    private val showAnime: ValueAnimator
    private val dismissAnime: ValueAnimator

    private var mCoroutineScope: CoroutineScope? = null
    private var mView : View? = null
    /**
     * Completion callback for whichever animation last started. The end and cancel handlers of
     * both animators call it.
     */
    var listener: () -> Unit = {}

    init {
        // The value runs from 1 to 0 and is inverted, so alpha rises. For example, an animated
        // value of 0.25 gives alpha 0.75.
        showAnime = ObjectAnimator.ofFloat(1f, 0f).apply {
            duration = 100L
            addUpdateListener {
                (it.animatedValue as? Float)?.let { progress ->
                    mView?.apply {
                        alpha = 1f - progress
                    }
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    mView?.apply {
                        visibility = View.VISIBLE
                    }
                    mView?.alpha = 0f
                }

                override fun onAnimationEnd(animation: Animator) {
                    listener.invoke()
                }

                // Android calls onAnimationEnd after onAnimationCancel, so the listener is
                // replaced with an empty block first. This keeps the callback from running twice,
                // which would resume the continuation a second time.
                override fun onAnimationCancel(animation: Animator) {
                    val block = listener
                    listener = {}
                    block.invoke()
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        dismissAnime = ObjectAnimator.ofFloat(1f, 0f).apply {
            duration = 100L
            addUpdateListener {
                (it.animatedValue as? Float)?.let { progress ->
                    MainScope().launch {
                        mView?.apply {
                            alpha = progress
                        }
                    }
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    MainScope().launch {
                        mView?.apply {
                            visibility = View.VISIBLE
                        }
                        mView?.alpha = 1f
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    XLog.d(
                        "MindMapQuestion",
                        "alpha animator -> ${mView?.javaClass?.simpleName} : onAnimationEnd"
                    )
                    // On a normal end the view is left hidden with alpha 0, before the caller is
                    // resumed.
                    mView?.apply {
                        visibility = View.GONE
                    }
                    mView?.alpha = 0f
                    listener.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                    XLog.d(
                        "MindMapQuestion",
                        "alpha animator -> ${mView?.javaClass?.simpleName} : onAnimationCancel"
                    )
                    mView?.apply {
                        visibility = View.GONE
                    }
                    val block = listener
                    listener = {}
                    block.invoke()
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    private fun showAnime(view: View, block: () -> Unit) {
        mView = view
        listener = block
        // This reset is posted to the main dispatcher, while start() runs at once, so
        // onAnimationStart's synchronous alpha 0 and VISIBLE is what takes effect first.
        MainScope().launch {
            mView?.apply {
                alpha = 0f
                visibility = View.VISIBLE
            }
        }
        showAnime.start()
    }

    /**
     * Suspends until the fade-in ends or is cancelled, then returns true. The given scope is only
     * stored in mCoroutineScope.
     */
    suspend fun syncShowAnime(view: View, coroutineScope: CoroutineScope): Boolean {
        mCoroutineScope = coroutineScope
        XLog.d(
            "MindMapQuestion",
            "alpha animator -> ${view.javaClass.simpleName} : sync show anime"
        )
        return suspendCoroutine { continuation ->
            showAnime(view) {
                continuation.resume(true)
            }
        }
    }

    private fun dismissAnime(view: View, block: () -> Unit) {
        mView = view
        listener = block
        dismissAnime.start()
    }

    /**
     * Suspends until the fade-out ends or is cancelled, then returns true. The view is GONE on
     * either outcome.
     */
    suspend fun syncDismissAnime(view: View, coroutineScope: CoroutineScope): Boolean {
        mCoroutineScope = coroutineScope
        XLog.d(
            "MindMapQuestion",
            "alpha animator -> ${view.javaClass.simpleName} : sync dismiss anime"
        )
        return suspendCoroutine { continuation ->
            dismissAnime(view) {
                continuation.resume(true)
            }
        }
    }
}
