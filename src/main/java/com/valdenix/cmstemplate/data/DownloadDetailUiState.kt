/*
 * Screen state for download details: loading, a package group to show, or no data.
 */
package com.valdenix.cmstemplate.data

sealed class DownloadDetailUiState {
    object Loading : DownloadDetailUiState()

    data class HasData(val downloadGroup: DownloadDetailGroupUIState) : DownloadDetailUiState()

    object NoData : DownloadDetailUiState()
}
