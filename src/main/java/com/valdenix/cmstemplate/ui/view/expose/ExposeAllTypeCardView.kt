/*
 * Tracks whether this card is on screen and calls onTemplateShow once each time it becomes visible
 * enough for the chosen ExposeType. When needExposeLogic is set, attaching registers a pre-draw
 * listener, and every pre-draw checks the visible rect again. A failed check clears exposeVisible,
 * so the next pass that succeeds reports again. Detaching removes the listener and clears both
 * flags.
 */
package com.valdenix.cmstemplate.ui.view.expose

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ui.expose.ExposeType

open class ExposeAllTypeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val needExposeLogic: Boolean = true,
    private val exposeType: ExposeType = ExposeType.ExposeLittleBit
) : CardView(context, attrs, defStyleAttr), ViewTreeObserver.OnPreDrawListener {
    private var windowFocused = false
    private var exposeVisible = false
    private val visibleRect = Rect()

    /**
     * getLocalVisibleRect fills visibleRect with the on-screen part in the view's own coordinates
     * and returns false when none of the view shows. The all, two-thirds and half modes also need
     * that part to start at the view's top edge, while the little-bit mode needs only a non-empty
     * area. Thresholds use integer division: a height of 100 gives 100 / 3 * 2 = 66 for
     * two-thirds.
     */
    private fun isTemplateShow(): Boolean {
        val localVisible = getLocalVisibleRect(visibleRect)
        val visible = when (exposeType) {
            ExposeType.AllExposed -> {//全曝光
                visibleRect.top == 0 && visibleRect.height() >= height && visibleRect.width() >= width
            }

            ExposeType.TwoThirdsExpose -> {//2/3曝光
                visibleRect.top == 0 && visibleRect.height() >= (height / 3 * 2) && visibleRect.width() >= width / 3 * 2
            }

            ExposeType.HalfExpose -> {//1/2曝光
                visibleRect.top == 0 && visibleRect.height() >= height / 2 && visibleRect.width() >= width / 2
            }

            ExposeType.ExposeLittleBit -> {//曝光一点点
                MyLogger.d(
                    TAG,
                    "visibleRect.top == 0 ${visibleRect.top == 0} visibleRect.height() > 0 ${visibleRect.height() > 0} visibleRect.width() > 0 ${visibleRect.width() > 0}"
                )
                visibleRect.height() > 0 && visibleRect.width() > 0
            }
        }
        MyLogger.d(TAG, "localVisible ${localVisible} visible ${visible}")
        return localVisible && visible
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (needExposeLogic) {
            viewTreeObserver.addOnPreDrawListener(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (needExposeLogic) {
            viewTreeObserver.removeOnPreDrawListener(this)
        }
        windowFocused = false
        exposeVisible = false
    }

    override fun onPreDraw(): Boolean {
        fun exposeSuccess() {
            MyLogger.d(TAG, "currentExposeVisible ${exposeVisible} ")
            if (!exposeVisible) {
                onTemplateShow()
                exposeVisible = true
            }
        }

        fun exposeFailure() {
            MyLogger.e(TAG, "currentExposeVisible ${exposeVisible} ")

            exposeVisible = false
        }

        // isShown also requires this view and each of its ancestors to be visible.
        if (isShown && isTemplateShow()) {
            exposeSuccess()
        } else {
            exposeFailure()
        }
        // Returning true lets the draw go ahead whatever the result.
        return true
    }

    open fun onTemplateShow() {

    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (windowFocused && !hasWindowFocus) {
            // 从有焦点到无焦点的变化
            windowFocused = false
        }
    }

    companion object {
        const val TAG = "ExposeAllTypeCardView"
    }
}
