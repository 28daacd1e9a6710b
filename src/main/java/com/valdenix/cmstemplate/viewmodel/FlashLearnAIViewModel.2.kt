/*
 * Holds the flash-learning screen state in a private MutableStateFlow that starts at
 * UiStatus.Empty and exposes it to observers as a read-only StateFlow.
 */
package com.valdenix.cmstemplate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.ui.data.UiStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FlashLearnAIViewModel : ViewModel() {

    private val mutableUiState = MutableStateFlow(FlashUiState(pageStatus = UiStatus.Empty))

    val uiState: StateFlow<FlashUiState> = mutableUiState.asStateFlow()

    /**
     * The coroutine runs in viewModelScope, so it is cancelled when this view model is cleared.
     */
    fun fetchFlashLearnAI(flashId: String, onSuccess: () -> Unit = {}) {
        viewModelScope.launch {
        }
    }

}
