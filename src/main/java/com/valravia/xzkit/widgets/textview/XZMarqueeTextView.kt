/*
 * Keeps a marquee scrolling by always reporting itself as focused, so the TextView marquee can run
 * without the view really holding focus.
 */
package com.valravia.xzkit.widgets.textview

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

// 始终视为获得焦点，使跑马灯效果持续滚动
class XZMarqueeTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun isFocused(): Boolean {
        return true
    }
}
