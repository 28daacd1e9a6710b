/*
 * Pops a view in by scaling and fading it past full size and then settling back, and lets a caller
 * suspend until that ends. One AnimatorSet plays two 150 ms animators in order, and both write to
 * the shared view field. The set's listener makes the view visible and fires the stored callback
 * once, on end or cancel.
 */
package com.ixtavan.syrabex.course.question.view.mindmap.animator

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 放大弹出再回弹并渐显的动画
 */
class MindMapQuestionDuangAnimator {
    private var mView: View? = null
    private var mCoroutineScope: CoroutineScope? = null
    var listener: () -> Unit = {}
    /**
     * The first half grows the value from 0 to 1.2. At 75 ms the eased fraction is 0.5, so scale
     * and alpha are both 0.6.
     */
    private val firstAnime = ObjectAnimator.ofFloat(0f, 1.2f).apply {
        duration = 150
        addUpdateListener {
            val value = it.animatedValue as? Float
            value?.run {
                mView?.scaleX = this
                mView?.scaleY = this
                mView?.alpha = this
            }
        }
    }
    /**
     * The second half shrinks the value from 1.2 back to 1, so the view overshoots and then ends
     * at normal size with alpha 1.
     */
    private val secondAnime = ObjectAnimator.ofFloat(1.2f, 1f).apply {
        duration = 150
        addUpdateListener {
            val value = it.animatedValue as? Float

            value?.run {
                mView?.scaleX = this
                mView?.scaleY = this
                mView?.alpha = this
            }
        }
    }
    private val animatorSet = AnimatorSet().apply {
        playSequentially(arrayListOf<Animator>(firstAnime,
            secondAnime))
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                mView?.visibility = View.VISIBLE
                XLog.d("MindMapQuestion", "duang animator -> ${mView?.javaClass?.simpleName} :" + " onAnimationEnd")
                notifyListener()
            }

            override fun onAnimationCancel(animation: Animator) {
                mView?.visibility = View.VISIBLE
                XLog.d("MindMapQuestion", "duang animator -> ${mView?.javaClass?.simpleName} :" + " onAnimationCancel")
                notifyListener()
            }

            override fun onAnimationStart(animation: Animator) {
                // Alpha is zeroed before the first frame, which matches the 0 start value of the
                // first animator.
                mView?.alpha = 0f
                mView?.visibility = View.VISIBLE
            }
        })
    }

    fun showDuangAnime(view: View, function: () -> Unit) {
        mView = view
        listener = function
        animatorSet.start()
    }

    /**
     * Clearing the callback before calling it means the end event that follows a cancel finds a
     * no-op, so the continuation is resumed only once.
     */
    private fun notifyListener() {
        val callback = listener
        listener = {}
        callback()
    }

    /**
     * Returns true once the pop finishes or is cancelled.
     */
    suspend fun syncShowDuangAnime(view: View, coroutineScope: CoroutineScope) = suspendCoroutine<Boolean> { cont ->
        mCoroutineScope = coroutineScope
        XLog.d(
            "MindMapQuestion", "duang animator -> ${view.javaClass.simpleName} :" + " sync show anime"
        )
        showDuangAnime(view) {
            cont.resume(true)
        }
    }
}
