package com.callaria.shortvideo.adapter.viewholder

import com.callaria.shortvideo.databinding.ItemShortVideoBinding
import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.superclass.ui.utils.SafeClickUtil

internal class ContentClickAction(
    private val binding: ItemShortVideoBinding,
    private val holder: ShortVideoViewHolder
) : () -> Unit {
    override fun invoke() {
        // Throttling is keyed on the content view id through SafeClickUtil, not on the view tag
        // the listeners use.
        if (SafeClickUtil.isSafeClick(binding.tvContent.id.toString())) {
            holder.contentClickListener(binding.tvContent)
            // Tracked only when uiState is set; the click listener above runs either way.
            holder.uiState?.let {
                VideoTracker.videoTextClick(
                    state = it,
                    params = holder.player.playParams(),
                    position = "普通文本"
                )
            }
        }
    }
}
