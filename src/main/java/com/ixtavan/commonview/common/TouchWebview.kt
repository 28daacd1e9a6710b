package com.ixtavan.commonview.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * WebView whose touch handling can be switched off with setTouchable; while switched off,
 * onTouchEvent skips WebView's handling and reports the event as not consumed.
 */
class TouchWebview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context,attrs){
    private var isEnableTouch = true

    fun setTouchable(enable: Boolean) {
        isEnableTouch = enable
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isEnableTouch) {
            super.onTouchEvent(event)
        } else {
            isEnableTouch
        }
    }
}
