/*
 * A text view that reports single taps: its touches go through a GestureDetector whose listener
 * calls the optional onChatDisplaySingleTapUp callback.
 */
package com.valravia.android.zenberix.common.discuss.chat.wall

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class ChatDisplayTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var onChatDisplaySingleTapUp: (()-> Unit)? = null

    private val gestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                onChatDisplaySingleTapUp?.invoke()
                // The callback runs before the default result is returned, so it fires whatever
                // the detector then reports.
                return super.onSingleTapUp(e)
            }
        }
    private val gestureDetector = GestureDetector(context, gestureListener)

    init {
        // The listener returns the detector's result, so events it leaves unhandled still reach
        // the TextView's own touch handling.
        setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }
}
