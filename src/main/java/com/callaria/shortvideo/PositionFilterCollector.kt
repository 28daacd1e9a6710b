/*
 * Sits between a flow and its downstream collector, forwarding each page position except default
 * ones, which are silently dropped.
 */
package com.callaria.shortvideo

import com.callaria.shortvideo.uistate.PagePosition
import kotlinx.coroutines.flow.FlowCollector

internal class PositionFilterCollector(private val collector: FlowCollector<PagePosition>) :
    FlowCollector<PagePosition> {
    override suspend fun emit(value: PagePosition) {
        if (!value.isDefault()) {
            // 默认position不往下传播
            collector.emit(value)
        }
    }

}
