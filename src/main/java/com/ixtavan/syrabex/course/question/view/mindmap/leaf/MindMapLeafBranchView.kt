/*
 * An image view that grows in from half height and half opacity over 300 ms, and lets a caller
 * suspend until that animation finishes. syncStart stores the coroutine scope and then calls
 * start. start launches on that scope to show the view, store the end callback and run the
 * animator. The animator's end or cancel callback resumes the suspended caller with true.
 */
package com.ixtavan.syrabex.course.question.view.mindmap.leaf

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.animation.PathInterpolatorCompat
import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * @description: 思维导图叶子节点枝干视图
 */
class MindMapLeafBranchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    /**
     * Set only by syncStart; while it is null, start launches nothing and the end listener never
     * runs.
     */
    private var mCoroutineScope: CoroutineScope? = null
    private var mEndListener: () -> Unit = {}
    /**
     * One animated value, from 0.5 to 1.0, drives both scaleY and alpha, so height and opacity
     * reach full together.
     */
    private val mAnime = ObjectAnimator.ofFloat(0.5f, 1.0f).apply {
        interpolator = PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1.0f)
        duration = 300L
        addUpdateListener {
            (it.animatedValue as? Float)?.apply {
                scaleY = this
                alpha = this
            }
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Sets half opacity at once, matching the animator's first value before the first
                // update arrives.
                alpha = 0.5f
            }

            override fun onAnimationEnd(animation: Animator) {
                mEndListener.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                // Clears the listener before invoking it because Android also calls onAnimationEnd
                // after a cancel. A second invoke would resume the continuation twice, which
                // throws.
                val block = mEndListener
                mEndListener = {}
                block.invoke()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    fun start(endListener: () -> Unit) {
        mCoroutineScope?.launch {
            visibility = View.VISIBLE
            mEndListener = endListener
            mAnime.start()
        }
    }

    suspend fun syncStart(coroutineScope: CoroutineScope): Boolean {
        mCoroutineScope = coroutineScope
        XLog.d("MindMapQuestion", "leaf branch view sync start")
        // Suspends until the end or cancel callback runs, so the result is true on both paths.
        return suspendCoroutine { start { it.resume(true) } }
    }
}
