package com.callaria.shortvideo.adapter.viewholder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach

internal class SpeedEventObserver(private val holder: ShortVideoViewHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        // onEach runs before the rate filter, so tracking and onSpeedChanged fire even when the
        // speed matches the player. collectLatest cancels an unfinished notify when a newer event
        // arrives.
        val filteredFlow = holder.filterFlow(holder.screenState.videoSpeedFlow)
            .onEach(SpeedEventTracker(holder))
            .let {
                FilteredSpeedFlow(it, holder)
            }

        // 如果videoSpeedFlow发生变化，需要通知下面的player切换倍速
        filteredFlow.collectLatest(SpeedRateNotifier(holder))
    }
}
