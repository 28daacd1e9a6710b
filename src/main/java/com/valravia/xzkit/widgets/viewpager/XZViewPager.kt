/*
 * ViewPager whose measured height becomes the tallest height measured among its children, with
 * touch input that can be turned off. onMeasure measures each child with the pager's own specs and
 * keeps the largest resolved height.
 */
package com.valravia.xzkit.widgets.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * @功能: 高度取内部页面最大高度的 ViewPager
 */
class XZViewPager : ViewPager {

    /**
     * When this is false, both touch methods return false without calling the superclass, so
     * swiping is blocked.
     */
    private var mUserInputEnabled = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    fun setUserInputEnabled(enabled: Boolean) {
        mUserInputEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return mUserInputEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return mUserInputEnabled && super.onTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 先重新测量当前高度
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The loop is bounded by the adapter count, but getChildAt indexes attached children, so
        // indices past the attached ones give null.
        val count = adapter?.count ?: 0
        var maxHeight = 0
        // 轮询所有页面，取最大的高度
        for (index in 0 until count) {
            val child = getChildAt(index)
            // 测量子View
            child?.measure(widthMeasureSpec, heightMeasureSpec)
            val measureHeight = measureHeight(heightMeasureSpec, child)
            if (maxHeight < measureHeight) {
                maxHeight = measureHeight
            }
        }
        // 应用重新测量后的高度
        setMeasuredDimension(measuredWidth, maxHeight)
    }

    /**
     * 计算View的最终实际高度
     */
    private fun measureHeight(measureSpec: Int, view: View?): Int {
        // Under EXACTLY, the spec size wins. Under AT_MOST, the child height is capped at the spec
        // size, so 600 under AT_MOST 400 gives 400. Under UNSPECIFIED, the child height is used as
        // is, and a null child gives 0.
        val mode = MeasureSpec.getMode(measureSpec)
        var size = MeasureSpec.getSize(measureSpec)
        if (mode != MeasureSpec.EXACTLY) {
            size = view?.measuredHeight ?: 0
            if (mode == MeasureSpec.AT_MOST) {
                size = size.coerceAtMost(MeasureSpec.getSize(measureSpec))
            }
        }
        return size
    }
}
