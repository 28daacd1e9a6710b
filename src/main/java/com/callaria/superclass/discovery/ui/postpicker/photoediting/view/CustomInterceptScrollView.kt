/*
 * ScrollView whose touch interception can be switched off at runtime.
 */
package com.callaria.superclass.discovery.ui.postpicker.photoediting.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class CustomInterceptScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ScrollView(context, attrs, defStyleAttr) {

    /**
     * When false, a child that handles a drag keeps it, since this view never intercepts it to
     * scroll.
     */
    var shouldIntercept = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (shouldIntercept) {
            super.onInterceptTouchEvent(ev)
        } else false
    }
}
