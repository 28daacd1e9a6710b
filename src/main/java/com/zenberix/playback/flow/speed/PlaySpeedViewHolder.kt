/*
 * Binds one PlaySpeed row, showing its description in bold and copying its isSelected flag onto
 * the TextView's selected state.
 */
package com.zenberix.playback.flow.speed

import android.view.View
import android.widget.TextView
import com.valravia.android.zenberix_basesdk.base.BaseViewHolder
import com.zenberix.playback.ui.R

/**
 * 回放倍速viewHolder
 */
class PlaySpeedViewHolder(view: View) : BaseViewHolder<PlaySpeed>(view) {

    private val tvPlaySpeed:TextView = view.findViewById(R.id.flow_play_speed_item)
    init {
        tvPlaySpeed.paint.isFakeBoldText = true
    }

    override fun bind(data: PlaySpeed?, position: Int) {
        super.bind(data, position)
        // Null data leaves the row's previous text and state untouched.
        data?.let {
            tvPlaySpeed.text = data.description
            tvPlaySpeed.isSelected = data.isSelected
        }
    }

}
