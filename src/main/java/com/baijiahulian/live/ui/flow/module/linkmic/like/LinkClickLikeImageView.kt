/*
 * Shows one floating like icon over a ConstraintLayout. Each instance loads a random icon at
 * construction. attachLike sizes and places it near the given touch offset, adds it to the parent
 * and starts a fresh animator set. When the animation ends, the view hides itself and removes
 * itself from its parent.
 */
package com.baijiahulian.live.ui.flow.module.linkmic.like

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.bumptech.glide.Glide

class LinkClickLikeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val iconList = arrayListOf(
        R.drawable.flow_link_like_click_1, R.drawable.flow_link_like_click_2,
        R.drawable.flow_link_like_click_3, R.drawable.flow_link_like_click_4,
        R.drawable.flow_link_like_click_5, R.drawable.flow_link_like_click_6
    )

    /**
     * The picture is chosen once per instance, so every like added shows one of the six icons at
     * random.
     */
    init {
        Glide.with(context)
            .load(iconList.random())
            .into(this)
        id = ViewCompat.generateViewId()
    }

    /**
     * All five animators start together. Scale grows from 0.5 to 1.2 while alpha fades from 1 to 0
     * over 500 ms, and the two 250 ms shakes run back to back because the second is delayed 250
     * ms.
     */
    private fun generateAnimatorSet(): AnimatorSet {
        return AnimatorSet().also {
            val scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 0.5f, 1.2f)
                .also { it.duration = 500 }
            val scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 0.5f, 1.2f)
                .also { it.duration = 500 }
            val alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
                .also { it.duration = 500 }
            val shakeAnim1 = ObjectAnimator.ofFloat(this, "rotation", -6f, 6f, 0f)
                .also { it.duration = 250 }
            val shakeAnim2 = ObjectAnimator.ofFloat(this, "rotation", -6f, 6f, 0f)
                .also { it.duration = 250; it.startDelay = 250 }
            it.playTogether(scaleXAnim, scaleYAnim, alphaAnim, shakeAnim1, shakeAnim2)
        }
    }

    fun attachLike(offsetX: Int, offsetY: Int, parentView: ConstraintLayout) {
        // Each side is 20% of the parent with a 30.getDp() floor; a 1000x600 parent gives a
        // 200x120 view.
        val widthInParent = (parentView.width * SIZE_RATIO_IN_PARENT)
            .toInt().coerceAtLeast(30.getDp())
        val heightInParent = (parentView.height * SIZE_RATIO_IN_PARENT)
            .toInt().coerceAtLeast(30.getDp())
        val layoutParams =
            ConstraintLayout.LayoutParams(widthInParent, heightInParent).also {
                it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // The icon is shifted left 20.getDp() and up 50.getDp() from the offset, then
                // capped at 80% of the parent size so a view 20% wide stays inside it; with width
                // 1000 the left margin is at most 800.
                it.leftMargin = (offsetX - 20.getDp())
                    .coerceAtMost((parentView.width * (1 - SIZE_RATIO_IN_PARENT)).toInt())
                it.topMargin = (offsetY - 50.getDp())
                    .coerceAtMost((parentView.height * (1 - SIZE_RATIO_IN_PARENT)).toInt())
            }
        parentView.addView(this, layoutParams)

        generateAnimatorSet().also {
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                // The view is hidden first, and the parent removes it 500 ms later, so each like
                // is removed from the layout once its animation ends.
                override fun onAnimationEnd(animator: Animator) {
                    clearAnimation()
                    visibility = View.GONE
                    // 移除当前view
                    postDelayed({ (parent as? ViewGroup)?.removeView(this@LinkClickLikeImageView) }, 500)
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }

            })
        }.start()
    }

    companion object {
        /**
         * Share of the parent's width and height used for both the icon size and the margin caps
         * in attachLike.
         */
        private const val SIZE_RATIO_IN_PARENT = 0.2f
    }
}
