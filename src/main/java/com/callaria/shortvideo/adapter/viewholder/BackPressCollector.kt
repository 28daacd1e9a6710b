package com.callaria.shortvideo.adapter.viewholder

import kotlinx.coroutines.flow.collectLatest

internal class BackPressCollector(
    private val holder: ShortVideoViewHolder
) {
    suspend operator fun invoke() {
        // A new back press cancels handling of the previous one if it is still running.
        holder.wrapFlow(holder.screenState.backPressSharedFlow)
            .collectLatest { BackPressHandler(holder).invoke(it) }
    }
}
