/*
 * Wraps a UI-state collector so it can receive view-model states, converting each one with
 * toUiState before passing it on.
 */
package com.valdenix.study2.newhomepage.viewmodel

import com.valdenix.study2.newhomepage.uistate.StudyCenterUiState
import kotlinx.coroutines.flow.FlowCollector

internal class StudyCenterUiStateCollector(
    private val collector: FlowCollector<StudyCenterUiState>
) : FlowCollector<StudyCenterVMState> {
    override suspend fun emit(value: StudyCenterVMState) {
        collector.emit(value.toUiState())
    }
}
