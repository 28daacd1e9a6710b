package com.ixtavan.common_athena.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Watches an activity's window for the soft keyboard (the window's visible frame shrinking) and tells
 * the listener how tall the content below the action bar may be: above the keyboard while it shows,
 * contentHeight when it hides.
 */
object KeyboardManager {

    interface OnKeyboardChangeListener {
        fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int, contentHeight: Int)
    }

    /**
     * @param actionBarHeight the height above the content (a title bar)
     * @param statusBarHeight the status bar's height, when it lies above the content
     * @param contentHeight the content's height without a keyboard
     * @param isFullScreen whether the window draws under the status bar (its visible frame then counts from 0)
     */
    @JvmStatic
    fun assistActivity(
        activity: Activity,
        actionBarHeight: Int,
        statusBarHeight: Int,
        contentHeight: Int,
        listener: OnKeyboardChangeListener,
        isFullScreen: Boolean
    ) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)?.getChildAt(0) ?: return
        content.viewTreeObserver.addOnGlobalLayoutListener(
            Watcher(content, actionBarHeight, statusBarHeight, contentHeight, listener, isFullScreen)
        )
    }

    private class Watcher(
        private val content: View,
        private val actionBarHeight: Int,
        private val statusBarHeight: Int,
        private val contentHeight: Int,
        private val listener: OnKeyboardChangeListener,
        private val isFullScreen: Boolean
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        private var showing = false
        private var lastKeyboardHeight = 0

        override fun onGlobalLayout() {
            val frame = Rect()
            content.getWindowVisibleDisplayFrame(frame)
            val screenHeight = content.rootView.height
            val keyboardHeight = screenHeight - frame.bottom
            // Less than a quarter of the screen is a navigation bar or similar, not a keyboard.
            val show = keyboardHeight > screenHeight / 4
            if (show == showing && (!show || keyboardHeight == lastKeyboardHeight)) return
            showing = show
            lastKeyboardHeight = if (show) keyboardHeight else 0
            if (show) {
                val visible = if (isFullScreen) frame.bottom else frame.bottom - frame.top
                listener.onKeyboardChange(true, keyboardHeight, visible - actionBarHeight - statusBarHeight)
            } else {
                listener.onKeyboardChange(false, 0, contentHeight)
            }
        }
    }
}
