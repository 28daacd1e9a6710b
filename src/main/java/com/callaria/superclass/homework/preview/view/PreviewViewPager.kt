/*
 * A ViewPager whose touch paging can be turned off with setSwipe; setCurrentItem is not
 * overridden, so code can still change pages.
 */
package com.callaria.superclass.homework.preview.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class PreviewViewPager : ViewPager {

    private var canSwipe = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false here and in onTouchEvent leaves touches to child views while the pager
        // ignores drags.
        if (!canSwipe) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (!canSwipe) {
            return false
        }
        return super.onTouchEvent(ev)
    }

    fun setSwipe(canSwipe: Boolean) {
        this.canSwipe = canSwipe
    }
}
