/*
 * Models the download list screen as loading, empty, or a list of download items plus a flag
 * saying whether all of them are paused.
 */
package com.callaria.superclass.materials.ui.data

sealed class MaterialDownloadListUIState {

    object Loading : MaterialDownloadListUIState()

    object NoData : MaterialDownloadListUIState()

    data class HasData(
        val downloadList: List<DownloadItemUIState>,
        val allPausing: Boolean = false
    ) : MaterialDownloadListUIState()
}
