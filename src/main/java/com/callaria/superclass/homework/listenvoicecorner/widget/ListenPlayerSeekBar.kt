/*
 * A SeekBar whose touch handling can be switched off: after setCanTouch(false), onTouchEvent
 * returns false without running the SeekBar handling, so dragging cannot move the thumb, while
 * progress can still be set from code.
 */
package com.callaria.superclass.homework.listenvoicecorner.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar

class ListenPlayerSeekBar : SeekBar {
    private var bCanTouch = true

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (bCanTouch) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }

    fun setCanTouch(bCan: Boolean) {
        bCanTouch = bCan
    }
}
