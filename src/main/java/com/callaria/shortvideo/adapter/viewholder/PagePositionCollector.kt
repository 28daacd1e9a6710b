package com.callaria.shortvideo.adapter.viewholder

import com.callaria.shortvideo.databinding.ItemShortVideoBinding

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach

internal class PagePositionCollector(
    private val holder: ShortVideoViewHolder,
    private val binding: ItemShortVideoBinding
) {
    suspend operator fun invoke() {
        // The play handler runs for every position. A newer position cancels a pause handler that
        // is still running.
        holder.screenState.pagePositionFlow
            .onEach { PagePositionPlayHandler(holder, binding).invoke(it) }
            .collectLatest { PagePositionPauseHandler(holder).invoke(it) }
    }
}
