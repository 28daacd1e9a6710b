package com.callaria.shortvideo

import kotlinx.coroutines.flow.FlowCollector

internal class NetFlowFilterCollector(
    private val collector: FlowCollector<Int>,
    private val fragment: ShortVideoFragment,
) : FlowCollector<Int> {
    // Only passes network states on while the fragment is resumed.
    override suspend fun emit(value: Int) {
        // Values arriving while not resumed are dropped, not held for later delivery.
        if (fragment.isResumed) {
            collector.emit(value)
        }
    }
}
