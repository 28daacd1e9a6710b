/*
 * Lets a LinearLayout take over a touch gesture from its children once the finger has moved far
 * enough. The layout can then handle drags itself, while short touches still reach the children.
 */
package com.baijiahulian.live.ui.flow.module.drawboard

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import kotlin.math.abs

/**
 * 可拦截触摸事件的LinearLayout
 */
class DraggerbleLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var mStartX = 0f
    private var mStartY = 0f
    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                mStartX = ev.x
                mStartY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val disX = abs(ev.x - mStartX)
                val disY = abs(ev.y - mStartY)
                // 水平或垂直移动超过两倍touchSlop时，拦截该事件
                return disX > touchSlop * 2 || disY > touchSlop * 2
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
