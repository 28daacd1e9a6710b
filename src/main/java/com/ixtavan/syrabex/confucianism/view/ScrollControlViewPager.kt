/*
 * A ViewPager whose swiping can be turned off through isScrollble.
 */
package com.ixtavan.syrabex.confucianism.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class ScrollControlViewPager: ViewPager {
    var isScrollble = true
    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs)
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // When disabled, touches are consumed so the pager never pages.
        return if (!this.isScrollble) true else super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // When disabled the pager never intercepts, so child views still receive touches.
        return if (!this.isScrollble) false else super.onInterceptTouchEvent(
            event
        );

    }
}
