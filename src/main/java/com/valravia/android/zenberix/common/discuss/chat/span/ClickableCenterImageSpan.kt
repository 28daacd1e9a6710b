/*
 * Adds tapping to a centered image span; a tap passes the span's label type to the last listener
 * set.
 */
package com.valravia.android.zenberix.common.discuss.chat.span

import android.graphics.drawable.Drawable

class ClickableCenterImageSpan(drawable: Drawable, private val type: LabelType) :
    CenterImageSpan(drawable) {
    private var listener: ImageSpanClickListener? = null

    fun onClick() {
        // Does nothing until setOnClickListener has been called.
        listener?.onClick(type)
    }

    /**
     * 设置点击监听
     */
    fun setOnClickListener(listener: ImageSpanClickListener) {
        this.listener = listener
    }
}
