package com.callaria.shortvideo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NetFlowFilter(
    private val flow: Flow<Int>,
    private val fragment: ShortVideoFragment,
) : Flow<Int> {
    /**
     * Each collect subscribes upstream afresh, wrapping the downstream collector in the resume
     * check.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(NetFlowFilterCollector(collector, fragment))
    }
}
