package com.callaria.shortvideo.adapter.viewholder

import com.callaria.shortvideo.uistate.SpeedEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只转发与播放器当前倍速不同的倍速事件
 */
internal class FilteredSpeedCollector(
    private val collector: FlowCollector<SpeedEvent>,
    private val holder: ShortVideoViewHolder
) : FlowCollector<SpeedEvent> {

    /**
     * 只有倍速与播放器当前倍速不同才emit下去
     */
    override suspend fun emit(event: SpeedEvent) {
        // playRate is read at emit time, so repeating the player's current speed never triggers a
        // rate switch.
        if (event.speed != holder.player.playRate) {
            collector.emit(event)
        }
    }
}
