/*
 * Animates one view by fading its alpha and sliding it through an animated top or bottom margin. A
 * caller first picks the view and a baseline originY with addOriginView, addChildView or
 * allowApplyCustomizeY, then builds an alpha animator and one translate animator, and starts both
 * with playTogether. Translate animators read originY and alignParentBottom when built, so the
 * view and baseline must be set first. Sets started with a listener are weakly tracked in a
 * companion list shared by all instances, which releaseAnimation cancels.
 */
package com.valdenix.guide.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.logger.MyLogger
import java.lang.ref.WeakReference

class BarrageAnimationManger(context: Context) {

    private var context: Context? = context

    private var targetView: View? = null

    /**
     * When true, originY and every translate value go to the bottom margin, otherwise to the top
     * margin; only addChildView changes it.
     */
    private var alignParentBottom = false

    /**
     * Baseline margin that translate animators start from or return to.
     */
    private var originY: Int = 0

    private var alphaAnimator: ObjectAnimator? = null

    /**
     * Each translate method replaces whatever animator an earlier call built, so only the last one
     * plays.
     */
    private var translateAnimator: ValueAnimator? = null

    /**
     * 以view的top作为Y轴移动分界点的构造函数
     */
    fun addOriginView(view: View?): BarrageAnimationManger {
        view ?: return this
        view.layoutParams ?: return this
        targetView = view

        IntArray(2).run {
            // Index 1 is the view's y in window coordinates, not a margin, so the view's top within
            // its parent is used for the translate methods instead.
            targetView!!.getLocationInWindow(this)
            originY = targetView!!.top
        }
        return this
    }

    /**
     * 以自定义的originY作为Y轴移动分界点的构造函数
     */
    fun allowApplyCustomizeY(originY: Int): BarrageAnimationManger {
        this.originY = originY
        return this
    }

    /**
     * 以childView的bottom或top作为Y轴移动分界点的构造函数
     *
     * @param view             目标控件
     * @param parent           目标控件的父控件
     * @param isAlignParentBottom 是否是以bottom作为分界点
     */
    fun addChildView(view: View?, parent: View, isAlignParentBottom: Boolean): BarrageAnimationManger {
        view ?: return this
        view.layoutParams ?: return this
        view.parent ?: return this
        targetView = view
        this.alignParentBottom = isAlignParentBottom
        originY = if (this.alignParentBottom) {
            // Distance from the child's bottom to the parent's bottom, e.g. measuredHeight 1000
            // and bottom 900 give 100, so both must come from a finished layout.
            parent.measuredHeight - targetView!!.bottom
        } else {
            targetView!!.top
        }
        return this
    }

    /**
     * 以childView的bottom或top作为Y轴移动分界点的构造函数
     *
     * @param view             目标控件
     * @param originY          自定义分界点origin值
     * @param isAlignParentBottom 是否是以bottom作为分界点
     */
    fun addChildView(view: View?, originY: Int, isAlignParentBottom: Boolean): BarrageAnimationManger {
        view ?: return this
        view.layoutParams ?: return this
        view.parent ?: return this
        targetView = view
        this.alignParentBottom = isAlignParentBottom
        this.originY = originY
        return this
    }

    /**
     * alpha的变化
     */
    fun addAlpha(start: Float, end: Float): BarrageAnimationManger {
        // The target view is captured now, so this call must follow the view setter.
        alphaAnimator = ObjectAnimator.ofFloat(targetView, "alpha", start, end)
        return this
    }

    /**
     * view距离底部或顶部的间距变化
     */
    fun addTranslateToTop(offset: Int): BarrageAnimationManger {
        if (alignParentBottom) {
            // With originY 100 and offset 40 the bottom margin goes 60 to 100, and a top margin of
            // 200 goes 240 to 200 below, so the view rises into its baseline either way.
            translateAnimator = ValueAnimator.ofInt(originY - offset, originY)
            translateAnimator?.addUpdateListener {
                targetView?.updateMargin(bottom = (it.animatedValue as Int))
            }
        } else {
            translateAnimator = ValueAnimator.ofInt(originY + offset, originY)
            translateAnimator?.addUpdateListener {
                targetView?.updateMargin(top = (it.animatedValue as Int))
            }
        }
        return this
    }

    /**
     * Animates from originY to an absolute margin rather than by an offset; the branches differ
     * only in which margin receives the value.
     */
    fun addTranslateToBottom2(target: Int): BarrageAnimationManger {
        if (alignParentBottom) {
            translateAnimator = ValueAnimator.ofInt(originY, target)
            translateAnimator?.addUpdateListener {
                targetView?.updateMargin(bottom = (it.animatedValue as Int))
            }
        } else {
            translateAnimator = ValueAnimator.ofInt(originY, target)
            translateAnimator?.addUpdateListener {
                targetView?.updateMargin(top = (it.animatedValue as Int))
            }
        }
        return this
    }

    fun addTranslateToBottom(offset: Int): BarrageAnimationManger {
        if (alignParentBottom) {
            // Reverse of addTranslateToTop: with originY 100 and offset 40 the bottom margin
            // shrinks to 60, and a top margin of 200 grows to 240, moving the view down.
            translateAnimator = ValueAnimator.ofInt(originY, originY - offset)
            translateAnimator?.addUpdateListener {
                targetView?.updateMargin(bottom = (it.animatedValue as Int))
            }
        } else {
            translateAnimator = ValueAnimator.ofInt(originY, originY + offset)
            translateAnimator?.addUpdateListener {
                targetView?.updateMargin(top = (it.animatedValue as Int))
            }
        }
        return this
    }

    /**
     * 配合addTranslateToBottom达到回退删除本身的动画效果
     */
    fun addTranslationToTop(offset: Int): BarrageAnimationManger {
        if (alignParentBottom) {
            // A bottom-aligned view moves upward away from its baseline, e.g. 100 to 140, while
            // the top-aligned branch runs from originY + offset back to originY.
            translateAnimator = ValueAnimator.ofInt(originY, originY + offset)
            translateAnimator?.addUpdateListener {
                targetView?.updateMargin(bottom = (it.animatedValue as Int))
            }
        } else {
            translateAnimator = ValueAnimator.ofInt(originY + offset, originY)
            translateAnimator?.addUpdateListener {
                targetView?.updateMargin(top = (it.animatedValue as Int))
            }
        }
        return this
    }

    /**
     * 开始执行所有动画
     */
    fun playTogether(duration: Long) {
        try {
            AnimatorSet().apply {
                // The alpha animator is the root of the set and the translate animator, if any,
                // starts with it; the set's duration applies to both.
                val builder = play(alphaAnimator)
                translateAnimator?.let { builder.with(it) }
                this.duration = duration
                start()
            }
        } catch (e: Exception) {
            // Failures while building or starting are only printed, so the caller is not told.
            e.printStackTrace()
        }
    }

    /**
     * 开始执行所有动画
     */
    fun playTogether(duration: Long, listener: Animator.AnimatorListener) {
        try {
            AnimatorSet().apply {
                val builder = play(alphaAnimator)
                translateAnimator?.let { builder.with(it) }
                this.duration = duration
                addListener(listener)
                start()
                // Only sets started through this overload are registered for releaseAnimation.
                animationList.add(WeakReference(this))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        var animationList: MutableList<WeakReference<AnimatorSet>> = mutableListOf()
    fun releaseAnimation() {
        try {
            val iterator = animationList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // Cancelling a running set also notifies its listener; entries whose set was
                // already collected are simply dropped.
                next?.get()?.cancel()
                iterator.remove()
            }
        } catch (e: java.lang.Exception) {
            MyLogger.e("GuideUtils", "${e}")
        }
    }
    }

}
