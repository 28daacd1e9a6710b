/*
 * Lets a container be dragged vertically by a touch listener and turns a short tap into a click.
 * Down records the view's y and the finger's raw y. Each move shifts y by the finger's travel,
 * kept within the screen. Up performs the click only if no move went more than 10 px from the down
 * point and the press lasted under 500 ms.
 */
package com.valdenix.study2.ui.view.flash

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.base.utils.DisplayUtils

/**
 * 可上下拖动的悬浮容器，未移动且按下时间较短时视为点击
 */
class FlashFloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var touchStartY = 0f
    private var touchDownRawY = 0f
    private var touchDownTime = 0L

    private var clickPending = true // 控制如果触发了移动，取消点击

    init {
        // 添加拖动逻辑
        setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartY = y
                    touchDownRawY = event.rawY
                    clickPending = true
                    touchDownTime = System.currentTimeMillis()
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaY = event.rawY - touchDownRawY
                    // Once the travel passes the threshold, the click stays cancelled until the
                    // next down, even if the finger comes back.
                    if (Math.abs(deltaY) > moveThresholdPx) {
                        clickPending = false
                    }

                    val newY = touchStartY + deltaY
                    val screenHeight =
                        DisplayUtils.getDisplayPixelHeight(v?.context)

                    // Setting y moves the view through its translation. For example, a start y of
                    // 300, a down at raw 800 and a move to raw 850 give y 350. On a 2000 px
                    // screen, a 200 px view stops at 1800.
                    y = newY.coerceIn(0f, (screenHeight - height).toFloat())
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Cancel never clicks, and the event is consumed only when a click was
                    // performed.
                    if (event.action == MotionEvent.ACTION_UP && clickPending &&
                        System.currentTimeMillis() - touchDownTime < clickTimeoutMs
                    ) {
                        v?.performClick()
                        touchDownTime = 0L
                        true
                    } else {
                        false
                    }
                }

                else -> false
            }
        }
    }
}

private const val clickTimeoutMs = 500L

private const val moveThresholdPx = 10
