/*
 * Handles taps on clickable spans in a TextView, shared through one lazily created instance.
 * onTouchEvent turns the touch position into a character offset, looks up clickable spans at that
 * offset, and fires the first one when the finger lifts.
 */
package com.callaria.superclass.common.question.widget

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

import kotlin.LazyThreadSafetyMode

class CustomLinkMovementMethod private constructor(): LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable?, event: MotionEvent): Boolean {
        var x = event.x
        var y = event.y

        val action = event.action
        // Every other action, such as move or cancel, is reported as unhandled.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false
        }
        // Map the touch point to a character offset in the text layout
        val layout = widget.layout
        // Padding is subtracted and scroll is added so the point is in the layout's own
        // coordinates.
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop
        x += widget.scrollX
        y += widget.scrollY
        val line = layout.getLineForVertical(y.toInt())
        val off = layout.getOffsetForHorizontal(line, x)
        val links = buffer?.getSpans(off, off, ClickableSpan::class.java)
        if (links != null && links.isNotEmpty()) {
            val link = links[0]
            // ACTION_DOWN over a link still returns false, so only the up event is consumed.
            if (action == MotionEvent.ACTION_UP) {
                link.onClick(widget)
                return true
            }
        }

        return false
    }

    companion object {
        /**
         * The synchronized lazy delegate creates the instance only once, even across threads.
         */
        val INSTANCE: CustomLinkMovementMethod by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CustomLinkMovementMethod()
        }
    }
}
