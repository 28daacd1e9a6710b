/*
 * Wraps a centered image span that keeps its LabelType; onClick hands that type to the last
 * listener set, and does nothing when no listener is set.
 */
package com.valravia.android.zenberix.common.discuss.chat

import android.graphics.drawable.Drawable

import com.valravia.android.zenberix.common.discuss.chat.span.CenterImageSpan
import com.valravia.android.zenberix.common.discuss.chat.span.LabelType

class FlowClickableCenterImageSpan(drawable: Drawable, private val type: LabelType) : CenterImageSpan(drawable) {

    private var listener: ((LabelType) -> Unit)? = null

    fun onClick() {
        listener?.invoke(type)
    }

    fun setOnClickListener(listener: ((LabelType) -> Unit)?) {
        this.listener = listener
    }
}
