package com.callaria.superclass.ui.widget

import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Touch listener for a TextView showing [spannable]: a touch that goes down and up on the same
 * ClickableSpan of the text clicks it, the way LinkMovementMethod does, without making the
 * TextView scrollable or focusable. Touches outside any span are left to the view (false).
 */
class TextViewClickableSpanListener(private val spannable: Spannable) : View.OnTouchListener {

    private var pressedSpan: ClickableSpan? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val textView = v as? TextView ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = spanAt(textView, event)
                return pressedSpan != null
            }
            MotionEvent.ACTION_UP -> {
                val span = spanAt(textView, event)
                val pressed = pressedSpan
                pressedSpan = null
                if (span != null && span == pressed) {
                    span.onClick(textView)
                    return true
                }
                return pressed != null
            }
            MotionEvent.ACTION_CANCEL -> {
                val pressed = pressedSpan
                pressedSpan = null
                return pressed != null
            }
        }
        return pressedSpan != null
    }

    private fun spanAt(textView: TextView, event: MotionEvent): ClickableSpan? {
        val layout = textView.layout ?: return null
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val line = layout.getLineForVertical(y)
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        return spannable.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }
}
