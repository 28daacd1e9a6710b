/*
 * The download list screen is either loading, empty, or showing groups along with whether any
 * group is selected.
 */
package com.valdenix.cmstemplate.data

sealed class DownloadListUiState {
    object Loading : DownloadListUiState()
    object NoData : DownloadListUiState()

    data class HasData(
        val downloadGroupList: List<DownloadListGroupUIState>,
        val hasSelected: Boolean = false
    ) : DownloadListUiState()
}
