/*
 * Turns touches on a TextView's ClickableSpans into clicks only for a short, nearly still tap that
 * starts and ends on the same span. onTouchEvent keeps the down position, time, long-press state
 * and pressed span in fields between calls. ACTION_DOWN must therefore come first to set them, and
 * UP or CANCEL clear them through resetTouchState. findClickableSpan maps each touch point to a
 * span. A single shared instance holds this state, so it follows only one gesture at a time.
 */
package com.valdenix.ui.util

import android.text.Layout
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import kotlin.LazyThreadSafetyMode

/**
 * 解决TouchListener与link，span冲突的情况
 * 如果设置link跳转就不会设置长按事件
 */
class NoLongPressLinkMovementMethod private constructor() : LinkMovementMethod() {

    companion object {
        /**
         * The synchronized lazy builds one instance even on concurrent first access, and the
         * private constructor makes INSTANCE the only one.
         */
        private val instanceHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NoLongPressLinkMovementMethod() }
        val INSTANCE:NoLongPressLinkMovementMethod  get() = instanceHolder

        private const val LONG_PRESS_TIMEOUT = 500L // 长按超时时间，毫秒
        private const val TOUCH_SLOP = 10f // 滑动阈值，像素
    }

    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L
    private var longPressed = false

    private var pressedSpan: ClickableSpan? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable?, event: MotionEvent): Boolean {
        // event.action is not masked, so the pointer actions of a second finger fall through to
        // else and return false.
        return when (event.action) {
            // 按下
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                downTime = System.currentTimeMillis()
                longPressed = false
                pressedSpan = null

                // 查找按下位置的 ClickableSpan
                val span = findClickableSpan(widget, buffer, event.x, event.y)
                // The gesture is claimed only when it starts on a span. Otherwise false leaves the
                // touch unconsumed by this method.
                if (span != null) {
                    pressedSpan = span
                    true // 消费事件
                } else {
                    false
                }
            }
            // 移动
            MotionEvent.ACTION_MOVE -> {
                // 如果移动距离超过阈值，取消链接点击
                val dx = Math.abs(event.x - downX)
                val dy = Math.abs(event.y - downY)
                // Once pressedSpan is null, later MOVE events return false and the UP goes to the
                // no-click branch.
                if (dx > TOUCH_SLOP || dy > TOUCH_SLOP) {
                    pressedSpan = null
                    return false
                }

                // 检查是否达到长按时间
                val currentTime = System.currentTimeMillis()
                // The long-press time is checked only when a MOVE arrives. A finger held perfectly
                // still is caught by the UP time test instead. For example, down at 0 ms and up at
                // 600 ms gives 600 > 500, so there is no click.
                if (currentTime - downTime > LONG_PRESS_TIMEOUT) {
                    longPressed = true
                    pressedSpan = null
                    false
                } else {
                    // 移出按下的 ClickableSpan 时取消点击
                    if (pressedSpan != null && findClickableSpan(widget, buffer, event.x, event.y) != pressedSpan) {
                        pressedSpan = null
                    }
                    pressedSpan != null
                }
            }
            // 抬起
            MotionEvent.ACTION_UP -> {
                // 只有在非长按且未超过滑动阈值时，才触发点击
                if (pressedSpan != null && !longPressed &&
                    System.currentTimeMillis() - downTime <= LONG_PRESS_TIMEOUT
                ) {

                    val dx = Math.abs(event.x - downX)
                    val dy = Math.abs(event.y - downY)

                    // The slop is checked again at UP because a fast move may produce no MOVE
                    // events between DOWN and UP.
                    if (dx <= TOUCH_SLOP && dy <= TOUCH_SLOP) {
                        // 检查当前位置是否仍在同一个 ClickableSpan 上
                        val currentSpan = findClickableSpan(widget, buffer, event.x, event.y)
                        // The click fires only when the span at the lift point is the same span
                        // object that was pressed.
                        if (currentSpan == pressedSpan) {
                            pressedSpan?.onClick(widget)
                            resetTouchState()
                            true
                        } else {
                            resetTouchState()
                            false
                        }
                    } else {
                        resetTouchState()
                        false
                    }
                } else {
                    resetTouchState()
                    false
                }
            }
            // 取消
            MotionEvent.ACTION_CANCEL -> {
                resetTouchState()
                false
            }

            else -> false
        }
    }

    private fun findClickableSpan(widget: TextView, buffer: Spannable?, x: Float, y: Float): ClickableSpan? {
        if (buffer == null) return null

        // 计算点击位置在文本中的偏移量
        var cx = x - widget.totalPaddingLeft + widget.scrollX
        // Converts view coordinates into layout coordinates by removing the total padding and
        // adding the scroll. For example, x = 120, totalPaddingLeft = 20 and scrollX = 0 give cx =
        // 100.
        val cy = y - widget.totalPaddingTop + widget.scrollY

        // 获取文本布局
        val layout = widget.layout ?: return null

        // 获取点击的行
        val lineIndex = layout.getLineForVertical(cy.toInt())
        if (lineIndex < 0 || lineIndex >= layout.lineCount) return null

        // 获取点击行中的偏移量
        val offset = layout.getOffsetForHorizontal(lineIndex, cx)

        // 从span中查找点击的ClickableSpan
        val links = buffer.getSpans(offset, offset, ClickableSpan::class.java)
        return links.firstOrNull()
    }

    private fun resetTouchState() {
        downX = 0f
        downY = 0f
        downTime = 0L
        longPressed = false
        pressedSpan = null
    }
}
