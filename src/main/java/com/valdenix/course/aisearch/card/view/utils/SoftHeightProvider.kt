/*
 * Measures the soft keyboard height by showing a zero-width, full-height popup over the activity's
 * decor view in adjust-resize mode, so the popup's visible frame shrinks when the keyboard opens.
 * On each global layout of its anchor view, it records the largest visible bottom seen so far. It
 * then passes the gap between that bottom and the current one to the listener. When a filter
 * EditText is set, it reports only while that EditText has focus.
 */
package com.valdenix.course.aisearch.card.view.utils

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow

class SoftHeightProvider(context: Activity) :
    PopupWindow(context),
    ViewTreeObserver.OnGlobalLayoutListener {

    private var softInputHeightListener: ((Int) -> Unit)? = null
    /**
     * Largest visible-frame bottom seen so far, used as the keyboard-closed baseline; it never
     * decreases.
     */
    private var maxBottom = 0
    private var filteredEditText: EditText? = null
    private var anchorView: View

    init {
        anchorView = View(context)
        contentView = anchorView
        anchorView.viewTreeObserver.addOnGlobalLayoutListener(this)

        setBackgroundDrawable(ColorDrawable(0))

        // 设置宽度为0,高度为全屏
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT

        // Adjust-resize lets the keyboard shrink this popup's window, which is what moves the
        // visible frame's bottom.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        inputMethodMode = INPUT_METHOD_NEEDED

        if (!isShowing) {
            // Showing is posted rather than done at once, and skipped if the activity is finishing
            // or destroyed by then.
            context.window.decorView.post {
                if (!context.isDestroyed && !context.isFinishing) showAtLocation(
                    context.window.decorView,
                    Gravity.NO_GRAVITY,
                    0,
                    0
                )
            }
        }
    }

    var onSoftInputHeightChange: ((Int) -> Unit)?
        get() = softInputHeightListener
        set(value) {
            softInputHeightListener = value
        }

    override fun onGlobalLayout() {
        val r = Rect()
        anchorView.getWindowVisibleDisplayFrame(r)
        val buttomY: Int = r.bottom

        if (buttomY > maxBottom) {
            maxBottom = buttomY
        }

        // Example: a baseline of 2000 and a current bottom of 1200 give a reported height of 800.
        val diffButtomY: Int = maxBottom - buttomY

        // With no filter set, null != false is true, so every change is reported.
        if (filteredEditText?.isFocused != false) {
            softInputHeightListener?.invoke(diffButtomY)
        }
    }

    /**
     * @param editText 过滤焦点的editText. 当所设置的editText获取到键盘焦点才会触发高度变化
     */
    fun setFilteredEditText(editText: EditText? = null) {
        filteredEditText = editText
    }
}
