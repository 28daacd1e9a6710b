/*
 * Holder contract: the adapter calls bind to fill a row and resetData when recycling it.
 */
package com.callaria.shortvideo.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callaria.shortvideo.uistate.ShortVideoUIState

abstract class BaseShortVideoViewHolder(view:View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: ShortVideoUIState)
    abstract fun resetData()
}
