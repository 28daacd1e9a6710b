/*
 * Drops a view into place from above while fading it in, and lets a caller suspend until that is
 * done. One reusable animator drives translation and alpha. showAnime binds the view and callback
 * into fields, and syncShowAnime resumes its coroutine through that callback.
 */
package com.ixtavan.syrabex.course.question.view.mindmap.animator

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 问题从上方落下并渐显的动画
 */
class MindMapQuestionDownAnimator {
    val screenHeight = AppConfig.application.resources.displayMetrics.heightPixels

    private var mView: View? = null
    private var mCoroutineScope: CoroutineScope? = null
    var listener: () -> Unit = {}
    /**
     * Progress runs from 1 down to 0 over 300 ms. On a 2000 px screen the view starts at
     * translationY -1600 with alpha 0, reaches -800 and alpha 0.5 halfway, and ends at 0 fully
     * opaque.
     */
    private val firstAnime =
        ObjectAnimator.ofFloat(1f, 0f).apply {
            duration = 300
            addUpdateListener {
                val progress = it.animatedValue as? Float
                progress?.run {
                    mView?.translationY = -screenHeight * 0.8f * progress
                    mView?.alpha = 1 - this
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    XLog.d(
                        "MindMapQuestion", "down animator -> ${mView?.javaClass?.simpleName} :" + " onAnimationEnd"
                    )
                    listener()
                }

                override fun onAnimationCancel(animation: Animator) {
                    XLog.d(
                        "MindMapQuestion", "down animator -> ${mView?.javaClass?.simpleName} :" + " onAnimationCancel"
                    )
                    // The callback is swapped for a no-op before it runs. When a cancel is
                    // followed by the end event, the end event then invokes nothing, so a waiting
                    // continuation is resumed only once.
                    val cancelled = listener
                    listener = {}
                    cancelled()
                }

                override fun onAnimationStart(animation: Animator) {
                    mView?.visibility = View.VISIBLE
                    mView?.translationY = screenHeight * 0.8f
                    mView?.alpha = 0f
                }

            })
        }

    private fun showAnime(view: View, supply: () -> Unit) {
        mView = view
        listener = supply
        MainScope().launch {
            mView?.alpha = 0f
            mView?.visibility = View.VISIBLE
        }
        firstAnime.start()
    }

    /**
     * Suspends the caller until the fall finishes or is cancelled, then returns true.
     */
    suspend fun syncShowAnime(view: View, coroutineScope: CoroutineScope) = suspendCoroutine<Boolean> { cont ->
        mCoroutineScope = coroutineScope
        XLog.d(
            "MindMapQuestion", "down animator -> ${view.javaClass.simpleName} :" + " sync show anime"
        )
        showAnime(view) {
            cont.resume(true)
        }
    }
}
