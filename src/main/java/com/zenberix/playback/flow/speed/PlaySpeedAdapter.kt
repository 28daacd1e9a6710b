/*
 * Makes the rows of the speed list: each created holder wraps a freshly inflated
 * layout_speed_item.
 */
package com.zenberix.playback.flow.speed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valravia.android.zenberix_basesdk.base.BaseRecyclerViewAdapter
import com.valravia.android.zenberix_basesdk.base.BaseViewHolder
import com.zenberix.playback.ui.R

/**
 * Rows of the playback speed panel, one PlaySpeedViewHolder (layout_speed_item) per speed.
 */
class PlaySpeedAdapter : BaseRecyclerViewAdapter<PlaySpeed>() {

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PlaySpeed> {
        // With attachToRoot false, the parent only supplies layout params, and the RecyclerView
        // attaches the row itself.
        return PlaySpeedViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_speed_item, parent, false)
        )
    }
}
