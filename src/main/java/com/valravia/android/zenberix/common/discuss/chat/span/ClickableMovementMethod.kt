/*
 * Routes touches on a TextView to ClickableCenterImageSpan: a press selects the span's text and a
 * release calls its onClick, and both consume the event, while other touches go to
 * LinkMovementMethod.
 */
package com.valravia.android.zenberix.common.discuss.chat.span

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class ClickableMovementMethod : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        val action = event!!.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts the touch to layout coordinates, e.g. x 120 with left padding 20 and
            // scrollX 0 gives 100.
            var tempX = event.x.toInt()
            var tempY = event.y.toInt()
            tempX -= widget!!.totalPaddingLeft
            tempY -= widget.totalPaddingTop
            tempX += widget.scrollX
            tempY += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(tempY)

            var span: Array<ClickableCenterImageSpan>? = null
            try {
                // A lookup failure is logged and leaves span null, so the touch falls through.
                val off = layout.getOffsetForHorizontal(line, tempX.toFloat())
                span = buffer?.getSpans(off, off, ClickableCenterImageSpan::class.java)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
            if (span != null && buffer != null) {
                // Only the first span at the offset is used.
                if (span.isNotEmpty()) {
                    val imageSpan = span[0]
                    if (action == MotionEvent.ACTION_UP) {
                        imageSpan.onClick()
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(
                            buffer,
                            buffer.getSpanStart(imageSpan),
                            buffer.getSpanEnd(imageSpan)
                        )
                    }
                    // Returning true keeps LinkMovementMethod from handling the same touch.
                    return true
                }
                // No image span here, so any selection left by an earlier press is cleared.
                Selection.removeSelection(buffer)
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
