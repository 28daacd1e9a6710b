/*
 * View helpers for throttled clicks, counting rapid repeated clicks, synthesizing a tap and
 * inflating children. Both click helpers replace any existing click listener. singleClick stores
 * its last firing time in a view tag, and continuousClick keeps its count inside the listener.
 */
package com.valravia.xzkit.extensions.android

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.valravia.xzkit.R

/**
 * 单次点击
 *
 *      防抖 * 节流
 *
 * @param intervalTime 点击间隔时间
 */
fun View.singleClick(intervalTime: Long = 500, block: View.() -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
            val nowTime = System.currentTimeMillis()
            // With no tag the last time is 0, so the first click fires. Only accepted clicks
            // update the tag. With 500 ms, clicks at t, t+300 and t+600 fire at t and t+600.
            val lastTime = view.getTag(R.id.xzk_tag_view_click_time) as? Long ?: 0
            if (nowTime - lastTime > intervalTime) {
                view.setTag(R.id.xzk_tag_view_click_time, nowTime)
                block.invoke(this@singleClick)
            }
        }
    })
}

/**
 * 连续点击、组合点击
 *
 *      一个组合连续动作的事件过滤器
 *
 * @param maxIntervalTimeMillis 间隔时间
 * @param times 规定次数内点击有效
 * @param block 规定次数内点击，一次有效
 */
fun View.continuousClick(
    maxIntervalTimeMillis: Long = 800,
    times: Int,
    block: (View?) -> Unit
) {
    setOnClickListener(object : View.OnClickListener {
        private var clickTimes = 0
        private var lastClickTimeMillis: Long = 0

        override fun onClick(v: View?) {
            val nowMillis = System.currentTimeMillis()

            // For example, with times = 3, the third click in a quick streak fires the block and
            // resets the count to 0.
            if (nowMillis - lastClickTimeMillis < maxIntervalTimeMillis)
                clickTimes += 1
            else clickTimes = 1
            lastClickTimeMillis = nowMillis

            if (clickTimes == times) {
                clickTimes = 0
                block.invoke(v)
            }
        }
    })
}


/**
 * 用于解决 View 模拟点击的情况
 */
fun View.simulateClick(x: Float, y: Float) {
    val downTime = SystemClock.uptimeMillis()
    val downEvent = MotionEvent.obtain(
        downTime,
        downTime,
        MotionEvent.ACTION_DOWN,
        x,
        y,
        0
    );
    val upEvent = MotionEvent.obtain(
        downTime + 200,
        downTime + 200,
        MotionEvent.ACTION_UP,
        x,
        y,
        0
    );
    // Down and up share the same coordinates, with up 200 ms later. They are dispatched in that
    // order and then recycled to return them to the pool.
    dispatchTouchEvent(downEvent)
    dispatchTouchEvent(upEvent)
    downEvent.recycle();
    upEvent.recycle();
}

/**
 * 给 ViewGroup 加载子 View 使用
 */
fun ViewGroup.inflateChildView(@LayoutRes layoutResId: Int, attach: Boolean = false): View {
    // When attach is true, the returned view is this parent rather than the inflated child.
    return LayoutInflater.from(context).inflate(layoutResId, this, attach)
}
