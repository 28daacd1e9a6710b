/*
 * Tracks whether a view is visible enough to count as exposed, calling exposeCallback when it
 * becomes so and goneCallback when it stops being so. While the view is attached, onPreDraw checks
 * its visible rectangle every frame against the exposeType scale. If the view has a foreground,
 * pressing it counts as visible until 300 ms after release or cancel, and a main-looper handler
 * does that reset.
 */
package com.callaria.superclass.ui.expose

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver

class ExposeLogic(
    private val view: View,
    private var exposeType: ExposeType = ExposeType.ExposeLittleBit, //曝光阈值
    private val ignoreTopZero: Boolean = false,//用于判断是否曝光，忽略 view.top == 0 这个判断条件
    private val goneCallback: () -> Unit = {},//恢复未曝光状态
    private val exposeCallback: () -> Unit,
) : ViewTreeObserver.OnPreDrawListener {
    // Last reported state; callbacks fire only when it flips, so each exposure fires once.
    private var isExposed = false
    // Set on press and cleared by the delayed handler message; while true, the size check is
    // skipped.
    private var isTouching = false
    private val visibleRect = Rect()

    private val handlerCallbackLazy = lazy {
        Handler.Callback { msg ->
            if (msg.what == HIDE_TOUCH_MESSAGE) {
                isTouching = false
            }
            true
        }
    }
    private fun getHandlerCallback(): Handler.Callback = handlerCallbackLazy.value

    private val handlerLazy = lazy {
        Handler(Looper.getMainLooper(), getHandlerCallback())
    }
    private fun getHandler(): Handler = handlerLazy.value

    init {
        // Pre-draw checks run only while the view is attached, and the listener is removed again
        // on detach.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                view.viewTreeObserver.addOnPreDrawListener(this@ExposeLogic)
            }

            override fun onViewDetachedFromWindow(v: View) {
                view.viewTreeObserver.removeOnPreDrawListener(this@ExposeLogic)
            }
        })

        // 只有在属性为前景色时，才设置点击事件
        if (view.foreground != null) {
            setupTouchListener()
        }
    }

    /**
     * 若当前view设置了前景色，则监听触摸事件
     * + 按下则直接认为已曝光
     * + 抬起或取消后延迟300ms恢复
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        view.setOnTouchListener { v, event ->
            handleTouch(v, event)
        }
    }

    // Every branch returns false so the touch is not consumed and the view's own click handling
    // still runs.
    private fun handleTouch(view: View, event: MotionEvent?) = when (event?.action) {
        MotionEvent.ACTION_DOWN -> {
            isTouching = true
            false
        }

        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            // Restarts the 300 ms countdown so that an earlier pending reset does not cut a later
            // release short.
            if (getHandler().hasMessages(HIDE_TOUCH_MESSAGE)) {
                getHandler().removeMessages(HIDE_TOUCH_MESSAGE)
            }
            getHandler().sendEmptyMessageDelayed(HIDE_TOUCH_MESSAGE, HIDE_TOUCH_DELAY)
            false
        }

        else -> {
            false
        }
    }

    private fun isAreaVisible(): Boolean {
        if (isTouching) return true
        val isVisible = view.getLocalVisibleRect(visibleRect)
        // For example, a height of 300 with HalfExpose needs at least 150 visible pixels;
        // ExposeLittleBit needs zero, so any visible part counts.
        val checkHeight = view.height * exposeType.scale
        val checkWidth = view.width * exposeType.scale
        // ignoreTopZero 为 true 时，不要求 visibleRect.top == 0
        val isVisibleAreaInFirstScreen = if (ignoreTopZero) {
            visibleRect.height() >= checkHeight && visibleRect.width() >= checkWidth
        } else {
            // top == 0 means the view's top edge is not clipped, so a view scrolled partly off the
            // top does not count as exposed.
            visibleRect.top == 0 && visibleRect.height() >= checkHeight && visibleRect.width() >= checkWidth
        }
        return isVisible && isVisibleAreaInFirstScreen
    }

    override fun onPreDraw(): Boolean {
        if (view.isShown && isAreaVisible()) {
            if (!isExposed) {
                exposeCallback()
                isExposed = true
            }
        } else {
            if (isExposed) {
                goneCallback()
            }
            isExposed = false
        }
        return true
    }

    // Overrides the stored state; false makes the next visible frame fire exposeCallback again,
    // and true suppresses it.
    fun updateExposeVisible(visible: Boolean) {
        isExposed = visible
    }

    companion object {
        private const val HIDE_TOUCH_MESSAGE = 1
        private const val HIDE_TOUCH_DELAY = 300L
    }
}
