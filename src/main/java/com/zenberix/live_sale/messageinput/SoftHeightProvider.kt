/*
 * Measures the soft keyboard's height with an invisible popup that is zero pixels wide, fills the
 * screen height and resizes with the input method. After each layout pass, it compares the popup's
 * visible bottom edge with the largest bottom edge seen so far and passes the gap to a callback.
 */
package com.zenberix.live_sale.messageinput

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

class SoftHeightProvider(context: Activity) : PopupWindow(context),
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Called on every layout pass, even when the value has not changed; 0 means the bottom edge is
     * at its largest value seen.
     */
    var onSoftInputHeightChange: ((Int) -> Unit)? = null

    private val rootView = View(context)

    private var heightMax = 0

    init {
       contentView = rootView
       rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
       setBackgroundDrawable(ColorDrawable(0))
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
        if (!isShowing) {
            // Showing is posted to run after the decor view's pending work and is skipped if the
            // activity is already finishing or destroyed.
            context.window.decorView.post {
                if (context.isDestroyed || context.isFinishing)
                    return@post
                showAtLocation(
                    context.window.decorView,
                    0, 0, 0
                )
            }
        }
    }



    override fun onGlobalLayout() {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val height = rect.bottom
        if (height > heightMax) {
            // The largest bottom edge serves as the no-keyboard baseline; for example, a maximum
            // of 2000 and a current bottom of 1200 give 800.
            heightMax = height
        }
        val softInputHeight = heightMax - height
        onSoftInputHeightChange?.invoke(softInputHeight)
    }

}
