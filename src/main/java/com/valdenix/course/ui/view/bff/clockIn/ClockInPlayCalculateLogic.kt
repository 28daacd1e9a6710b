/*
 * Tracks whether a view is visible enough to count as exposed. It calls exposeCallback once when
 * the view enters view and goneCallback when it leaves. The listener registers itself for pre-draw
 * passes only while the view is attached, and each pass recomputes visibility from the view's
 * local visible rect. The exposed flag is shared with the attach listener, so detaching resets it
 * without calling goneCallback, and the next attach starts unexposed.
 */
package com.valdenix.course.ui.view.bff.clockIn

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.callaria.superclass.ui.expose.ExposeType

class ClockInPlayCalculateLogic(
    private val view: View,
    private var exposeType: ExposeType = ExposeType.AllExposed,
    private val goneCallback: () -> Unit = {},
    private val exposeCallback: () -> Unit,
) : ViewTreeObserver.OnPreDrawListener {
    // Reused on every pre-draw pass to receive the visible bounds, avoiding an allocation per
    // frame.
    private val visibleRect = Rect()

    /**
     * 曝光状态
     */
    private var exposed = false

    init {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                view.viewTreeObserver.addOnPreDrawListener(this@ClockInPlayCalculateLogic)
            }

            override fun onViewDetachedFromWindow(v: View) {
                exposed = false
                view.viewTreeObserver.removeOnPreDrawListener(this@ClockInPlayCalculateLogic)
            }
        })
    }

    private fun isAreaVisible(): Boolean {
        val visible = view.getLocalVisibleRect(visibleRect)
        // The visible width must reach exposeType.scale of the full width. For example, a scale of
        // 0.5 on a 300px view needs 150px visible. The height only has to be nonzero.
        val areaVisible = visibleRect.width() >= view.width * exposeType.scale && visibleRect.height() > 0
        return visible && areaVisible
    }

    override fun onPreDraw(): Boolean {
        if (view.isShown && isAreaVisible()) {
            if (!exposed) {
                exposeCallback.invoke()
                exposed = true
            }
        } else {
            if (exposed) {
                goneCallback.invoke()
            }
            exposed = false
        }
        // Returning true lets drawing continue, because this listener only observes.
        return true
    }
}
