package com.zenberix.playback.flow.knowledge

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valravia.android.zenberix_basesdk.base.BaseRecyclerViewAdapter
import com.valravia.android.zenberix_basesdk.base.BaseViewHolder
import com.zenberix.playback.ui.R

/**
 * Rows of the knowledge-point list of a playback: one KnowLedgeViewHolder (rv_item_knowledge)
 * per point; the holder learns the row count to know which row is last.
 */
class KnowLedgeAdapter : BaseRecyclerViewAdapter<PointInfoDTO?>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PointInfoDTO?> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_knowledge, parent, false)
        @Suppress("UNCHECKED_CAST")
        return KnowLedgeViewHolder(view, itemCount) as BaseViewHolder<PointInfoDTO?>
    }
}
