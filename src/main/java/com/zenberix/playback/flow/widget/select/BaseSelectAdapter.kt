package com.zenberix.playback.flow.widget.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valravia.android.zenberix_basesdk.base.BaseRecyclerViewAdapter
import com.valravia.android.zenberix_basesdk.base.BaseViewHolder
import com.zenberix.playback.ui.R

/**
 * Rows of a select panel (speed, definition): each row is the one-text item layout
 * (layout_speed_item), bound by the holder the subclass makes.
 */
abstract class BaseSelectAdapter<T> : BaseRecyclerViewAdapter<T>() {

    abstract fun generateViewHolder(view: View): BaseSelectViewHolder<T>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        return generateViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_speed_item, parent, false)
        )
    }
}
