/*
 * A RecyclerView whose own content cannot be dragged: it never intercepts touches, so children
 * receive them first, and it consumes move events itself.
 */
package com.valdenix.course.ui.view.bff.clockIn

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * 不响应手势的RecyclerView
 *
 */
internal class NonTouchableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(
    context,
    attrs,
    defStyleAttr
) {

    override fun onInterceptTouchEvent(e: MotionEvent?) = false

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return when (e?.action) {
            // Returning true without calling super means drags never reach RecyclerView's
            // scrolling logic, while down, up and other actions still get the normal handling.
            MotionEvent.ACTION_MOVE -> true
            else -> super.onTouchEvent(e)
        }
    }
}
