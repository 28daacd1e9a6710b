/*
 * A horizontal scroller that holds one CustomStepView and hides its scroll bar. setStepData makes
 * that step view the only child and pads the row when there are more than four titles.
 * startAnimation waits 500ms, then runs the step view's progress animation. When progress is 4 or
 * more, it first scrolls to the selected step and starts the progress animation when that scroll
 * ends.
 */
package com.valdenix.study2.ui.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import com.valdenix.study2.ui.anim.CustomAnimatorListener
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.router.common.ShanXueDialogData
import com.callaria.superclass.ui.utils.DisplayUtils
import unnamed.CustomStepView

class NonScrollableHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    private val customStepView: CustomStepView by lazy { CustomStepView(context) }

    init {
        isHorizontalScrollBarEnabled = false
    }

    /**
     * Animates the scrollX property from its current value to current + dx and calls the optional
     * callback when the animator ends.
     */
    private fun smoothScrollBy(dx: Int, duration: Long, onAnimationEnd: (() -> Unit)? = null) {
        val animator = ObjectAnimator.ofInt(
            this,
            "scrollX",
            scrollX,
            scrollX + dx
        ).setDuration(duration)
        animator.addListener(object : CustomAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEnd?.invoke()
            }
        })
        animator.start()
    }

    private fun scrollToView(item: View, onAnimationEnd: (() -> Unit)? = null) {
        // Moves the item's left edge to the scroll origin over 300ms. For example, with item.left
        // 288 and scrollX 60, it scrolls by 228.
        smoothScrollBy(item.left - scrollX, 300L, onAnimationEnd)
    }

    /**
     * Spacers are added only for five or more titles. On tablets, each end spacer is (446dp - 5 ×
     * 72dp) / 2 = 43dp wide. On phones, the spacers are 10dp and the left padding is (screenWidth
     * - 4 × 72dp) / 2 - 10dp, which is 26dp on a 360dp-wide screen.
     */
    private fun addStepSpacers(size: Int) {
        if (size > 4) {
            if (DisplayUtils.isTablet(context)) {
                customStepView.addView(
                    View(context),
                    0,
                    FrameLayout.LayoutParams((446.dp - 72.dp * 5) / 2, 1.dp)
                ) //新增左边
                customStepView.addView(
                    View(context),
                    FrameLayout.LayoutParams((446.dp - 72.dp * 5) / 2, 1.dp)
                ) //新增右边
            } else {
                val width = 10.dp
                setPadding(
                    (screenWidth - 72.dp * 4) / 2 - width,
                    paddingTop,
                    paddingRight,
                    paddingBottom
                )
                // Index 0 puts this spacer before the steps. The next addView has no index, so it
                // appends after them.
                customStepView.addView(View(context), 0, FrameLayout.LayoutParams(width, 1.dp)) //新增左边
                customStepView.addView(View(context), FrameLayout.LayoutParams(width, 1.dp)) //新增右边
            }
        }
    }

    /**
     * The lazily created step view is reused: its data is set, then it is re-added as the
     * scroller's only child.
     */
    fun setStepData(stepData: ShanXueDialogData) {
        customStepView.setStepData(stepData)
        removeAllViews()
        addView(customStepView)
        addStepSpacers(stepData.titles.size)
    }

    fun startAnimation(stepData: ShanXueDialogData, finishAction: () -> Unit) {
        postDelayed({ runStepAnimation(stepData, this, finishAction) }, 500L)
    }

    /**
     * If the step view reports no selected view, nothing scrolls and finishAction is not called.
     */
    private fun animateToSelectedView(finishAction: () -> Unit) {
        customStepView.obtainSelectedView()?.let {
            scrollToView(it) { customStepView.startProcessAnimation(finishAction) }
        }
    }

    companion object {
        private fun runStepAnimation(
            stepData: ShanXueDialogData,
            view: NonScrollableHorizontalScrollView,
            finishAction: () -> Unit
        ) {
            // Posting to the step view defers the scroll until it has been laid out, so the
            // selected view's left is valid.
            if (stepData.progress >= 4) view.customStepView.post {
                view.animateToSelectedView(finishAction)
            }
            else view.customStepView.startProcessAnimation(finishAction)
        }
    }
}
