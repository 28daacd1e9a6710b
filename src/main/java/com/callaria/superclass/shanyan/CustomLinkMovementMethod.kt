/*
 * Makes clickable spans in a TextView respond to taps. One shared instance maps each touch point
 * to a text offset and fires the first ClickableSpan found there when the finger lifts.
 */
package com.callaria.superclass.shanyan

import android.text.Layout
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

import kotlin.LazyThreadSafetyMode

class CustomLinkMovementMethod private constructor() : LinkMovementMethod() {
    companion object{
        /**
         * Built on first access under a lock, so every caller shares this one instance.
         */
        val INSTANCE: CustomLinkMovementMethod by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            CustomLinkMovementMethod()
        }
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_DOWN) {

            // Moves the touch point into layout coordinates: with x 50, left padding 10 and scroll
            // 0, the layout x is 40. y is cut to Int because getLineForVertical takes an Int.
            val x: Float = event.x - widget.totalPaddingLeft + widget.scrollX
            val y: Int = (event.y - widget.totalPaddingTop + widget.scrollY).toInt()

            val textView: Layout = widget.layout
            val line = textView.getLineForVertical(y)
            val off = textView.getOffsetForHorizontal(line, x)
            // Finds only spans that cover offset off. A null buffer gives null links, so the
            // method returns false.
            val links: Array<ClickableSpan>? = buffer?.getSpans(
                off, off,
                ClickableSpan::class.java
            )
            // ACTION_DOWN reaches this check but never clicks. Only ACTION_UP over a span calls
            // onClick and returns true; every other case returns false.
            if (!links.isNullOrEmpty() && event.action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget)
                return true
            }
        }
        return false
    }

}
