package com.callaria.shortvideo.adapter.viewholder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class PageVisibilityObserver(private val holder: ShortVideoViewHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        // collectLatest cancels an unfinished tracker call when visibility changes again.
        holder.screenState.pageVisibleStateFlow
            .collectLatest(PageVisibilityTracker(holder))
    }
}
