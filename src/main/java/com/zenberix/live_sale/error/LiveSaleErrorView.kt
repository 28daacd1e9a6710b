package com.zenberix.live_sale.error

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The live-sale room's error layer, shown when the room could not be entered (LiveSaleView sets
 * it visible); it starts hidden.
 */
class LiveSaleErrorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        visibility = View.GONE
        isClickable = true
        setBackgroundColor(Color.BLACK)
        addView(TextView(context).apply {
            text = "直播间进入失败，请稍后再试"
            setTextColor(Color.WHITE)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
