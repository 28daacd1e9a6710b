package com.callaria.shortvideo.adapter.viewholder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards flow into this collector, but only while holder is the current page.
 */
internal suspend fun <T> FlowCollector<T>.filterCurrentPage(
    flow: Flow<T>,
    holder: ShortVideoViewHolder
) {
    flow.collect(
        FilterCollector(
            collector = this,
            holder = holder
        )
    )
}
