/*
 * Batch download screen states: data-less singletons for loading, empty and error, plus HasData
 * with the file rows, folder info and optional tips.
 */
package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.FolderMaterialInfo

sealed class BatchDownloadUiState {
    object Loading : BatchDownloadUiState()
    object NoData : BatchDownloadUiState()
    object ERROR : BatchDownloadUiState()
    data class HasData(
        val batchDownloadList: List<BatchDownloadFileUIState>,
        val folderMaterialInfo: FolderMaterialInfo,
        val tips: String = ""
    ) : BatchDownloadUiState()
}
