/*
 * Presents a flow of view-model states as a flow of UI states, converting values as they are
 * emitted.
 */
package com.valdenix.study2.newhomepage.viewmodel

import com.valdenix.study2.newhomepage.uistate.StudyCenterUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StudyCenterUiStateFlow(
    private val flow: Flow<StudyCenterVMState>
) : Flow<StudyCenterUiState> {
    override suspend fun collect(collector: FlowCollector<StudyCenterUiState>) {
        // Each collect call collects the upstream flow again through a new converting collector.
        flow.collect(StudyCenterUiStateCollector(collector))
    }
}
