/*
 * Makes each child bob up and down by 2 pixels while the layout is visible. setVisibility drives
 * it: VISIBLE starts one looping AnimatorSet per current child, and any other value cancels them
 * all. Every set is kept in childSets so stopAnimation can cancel it. Each set's listener reposts
 * start after each pass until the set is cancelled.
 */
package com.syrabex.framework.uikit.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout

open class BreatheFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Ease-out curve shared by every move animator.
     */
    private val interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1f)
    /**
     * Holds the sets started by startBreathing and is cleared only by stopAnimation.
     */
    private val childSets = mutableListOf<AnimatorSet>()

    // 重复动画逻辑
    private fun startBreathing(view: View) {
        val animatorSet = AnimatorSet() // 重新创建AnimatorSet
        childSets.add(animatorSet)

        // 创建上下移动的动画
        val moveDown = ObjectAnimator.ofFloat(view, "translationY", -2f, 2f).apply {
            duration = 1000 // 向下移动的持续时间
            this.interpolator = this@BreatheFrameLayout.interpolator
        }
        val moveUp = ObjectAnimator.ofFloat(view, "translationY", 2f, -2f).apply {
            duration = 1000 // 向上移动的持续时间
            this.interpolator = this@BreatheFrameLayout.interpolator
        }

        // 顺序播放动画
        animatorSet.playSequentially(moveDown, moveUp)

        animatorSet.addListener(object : Animator.AnimatorListener {
            private var cancelled = false

            override fun onAnimationEnd(animation: Animator) {
                if (cancelled) return
                // Cancel also triggers onAnimationEnd, so the flag check stops a cancelled set
                // from restarting. The posted block checks again in case cancel arrives before it
                // runs.
                post { if (!cancelled) animation.start() } // 在动画结束后重启动画
            }

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationStart(animation: Animator) {}
        })
        animatorSet.start()
    }

    private fun animateChildren() {
        // Cancels the old sets first, so repeated VISIBLE calls don't stack two animations on one
        // child.
        stopAnimation()
        // Only children present at this call are animated; children added later stay still until
        // visibility is set again.
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            startBreathing(child)
        }
    }

    private fun stopAnimation() {
        childSets.forEach { it.cancel() }
        childSets.clear()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            animateChildren()
        } else {
            stopAnimation()
        }
    }
}
