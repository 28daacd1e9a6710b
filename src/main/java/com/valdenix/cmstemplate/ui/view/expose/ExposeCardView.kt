/*
 * Calls onTemplateShow when this card becomes fully visible while shown. A pre-draw listener,
 * added on attach and removed on detach, checks isTemplateShow before each draw. The exposed flag
 * limits the callback to once until detaching or losing window focus clears it; after that, the
 * next full view reports again. Subclasses can override isTemplateShow to change the threshold and
 * reuse visibleRect.
 */
package com.valdenix.cmstemplate.ui.view.expose

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView

open class ExposeCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), ViewTreeObserver.OnPreDrawListener {
    private var exposed = false

    protected val visibleRect = Rect()

    open val isTemplateShow: Boolean
        get() {
            val localVisible = getLocalVisibleRect(visibleRect)
            // Full visibility means the visible part starts at the top and covers the whole height
            // and width.
            val visible = visibleRect.top == 0 && visibleRect.height() >= height
                    && visibleRect.width() >= width

            return localVisible && visible
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewTreeObserver.addOnPreDrawListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        viewTreeObserver.removeOnPreDrawListener(this)

        exposed = false
    }

    override fun onPreDraw(): Boolean {
        if (!exposed && isShown && isTemplateShow) {
            exposed = true

            onTemplateShow()
        }

        return true
    }

    open fun onTemplateShow() {

    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (exposed && !hasWindowFocus) {
            // 从有焦点到无焦点的变化
            exposed = false
        }
    }
}
