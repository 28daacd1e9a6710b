/*
 * A cold flow that maps each FiltersVMState from the source into a FilterState by wrapping the
 * downstream collector. Nothing runs until collect is called, and each collection collects the
 * source again.
 */
package com.valdenix.study2.homepage.courselist.filter

import com.valdenix.study2.homepage.courselist.filter.model.FilterState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterStateMapFlow(private val source: Flow<FiltersVMState>): Flow<FilterState> {

    override suspend fun collect(collector: FlowCollector<FilterState>) {
        source.collect(Collector(collector))
    }

    private class Collector(private val downstream: FlowCollector<FilterState>): FlowCollector<FiltersVMState> {
        override suspend fun emit(value: FiltersVMState) {
            downstream.emit(value.toFilterState())
        }
    }
}
