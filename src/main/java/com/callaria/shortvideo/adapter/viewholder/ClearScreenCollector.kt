package com.callaria.shortvideo.adapter.viewholder

import com.callaria.shortvideo.databinding.ItemShortVideoBinding

import kotlinx.coroutines.flow.collectLatest

internal class ClearScreenCollector(
    private val holder: ShortVideoViewHolder,
    private val binding: ItemShortVideoBinding
) {
    suspend operator fun invoke() {
        // A fresh handler handles each value. A newer value cancels the previous one's handling if
        // it is still running.
        holder.wrapFlow(holder.screenState.clearScreenFlow).collectLatest {
            ClearScreenHandler(
                holder = holder, binding = binding
            ).invoke(it)
        }
    }
}
