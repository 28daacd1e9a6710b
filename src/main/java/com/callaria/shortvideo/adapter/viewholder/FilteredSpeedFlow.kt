package com.callaria.shortvideo.adapter.viewholder

import com.callaria.shortvideo.uistate.SpeedEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 过滤掉与播放器当前倍速相同的倍速事件
 */
internal class FilteredSpeedFlow(
    private val source: Flow<SpeedEvent>,
    private val holder: ShortVideoViewHolder
) : Flow<SpeedEvent> {

    override suspend fun collect(collector: FlowCollector<SpeedEvent>){
        // Every collect wraps its own downstream collector, so the filter is applied separately
        // for each collector.
        source.collect(FilteredSpeedCollector(collector, holder))
    }
}
