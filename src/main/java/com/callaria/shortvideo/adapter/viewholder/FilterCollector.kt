package com.callaria.shortvideo.adapter.viewholder

import kotlinx.coroutines.flow.FlowCollector

/**
 * 页面上显示的视频才执行的收集器
 */
internal class FilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val holder: ShortVideoViewHolder
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values that arrive while this holder is not the current page are dropped, not buffered.
        if (holder.bindingAdapterPosition == holder.screenState.pagePositionFlow.value.position) {
            collector.emit(value)
        }
    }
}
