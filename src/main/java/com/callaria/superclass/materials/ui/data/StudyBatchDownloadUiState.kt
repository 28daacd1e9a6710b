package com.callaria.superclass.materials.ui.data

sealed class StudyBatchDownloadUiState {

    object Loading : StudyBatchDownloadUiState()

    object NoData : StudyBatchDownloadUiState()

    object ERROR : StudyBatchDownloadUiState()

    /**
     * tips is empty and allSelected is false unless they are given.
     */
    data class HasData(
        val batchDownloadList: List<StudyBatchDownloadFileUIState>,
        val tips: String = "",
        val allSelected: Boolean = false,
    ) : StudyBatchDownloadUiState()

}
