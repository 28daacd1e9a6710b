/*
 * Wraps an upstream page-position flow so that each collection runs upstream through a
 * PositionFilterCollector, and collectors never see default positions.
 */
package com.callaria.shortvideo

import com.callaria.shortvideo.uistate.PagePosition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PositionFilterFlow(private val flow: Flow<PagePosition>) : Flow<PagePosition> {
    override suspend fun collect(collector: FlowCollector<PagePosition>) {
        flow.collect(PositionFilterCollector(collector))
    }

}
