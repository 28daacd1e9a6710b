/*
 * A FrameLayout base for like animations whose size fields follow onSizeChanged and whose release
 * drops every child view.
 */
package com.zenberix.live_sale.like.animation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.util.Random

/**
 * 点赞动画的容器：记下自身宽高，供子类在范围内随机摆放动画
 */
abstract class LikeAnimationLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), IAnimationLayout {
    protected val mRandom = Random()
    protected var mViewWidth = 0
    protected var mViewHeight = 0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both stay 0 until the first layout pass reports a size.
        mViewWidth = w
        mViewHeight = h
    }

    /**
     * 移除所有动画
     */
    open fun release() {
        removeAllViews()
    }
}
