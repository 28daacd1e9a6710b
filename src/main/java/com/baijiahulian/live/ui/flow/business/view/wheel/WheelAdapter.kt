/*
 * Feeds a fixed list of strings to a RecyclerView, one WheelView per row, each row showing the
 * string at its position.
 */
package com.baijiahulian.live.ui.flow.business.view.wheel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class WheelAdapter(private var contents: List<String>) : RecyclerView.Adapter<WheelHolder>() {

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onBindViewHolder(holder: WheelHolder, position: Int) {
        holder.bind(contents[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WheelHolder {
        val wheelView = WheelView(parent.context)
        return WheelHolder(wheelView)
    }
}
