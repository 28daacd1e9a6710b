/*
 * Feedback tab state: no data, a tab list, or error.
 */
package com.valdenix.study2.data

import com.valdenix.study2.api.model.CorrectFeedbackTabData

sealed class FeedbackUiState{
    object NoData:FeedbackUiState()
    data class HasData (val subjects:List<FeedbackTabUiState>):FeedbackUiState()
    object ERROR:FeedbackUiState()
}

/**
 * Maps API tab data to UI state by type and name.
 */
fun CorrectFeedbackTabData.toUIState():FeedbackTabUiState{

    return FeedbackTabUiState(this.type,this.name)
}
