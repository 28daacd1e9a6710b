/*
 * Holds one WheelView and sets its text to the bound string.
 */
package com.baijiahulian.live.ui.flow.business.view.wheel

import androidx.recyclerview.widget.RecyclerView

class WheelHolder(private val textView: WheelView) : RecyclerView.ViewHolder(textView) {

    fun bind(model: String, position: Int) {
        textView.text = model
    }
}
