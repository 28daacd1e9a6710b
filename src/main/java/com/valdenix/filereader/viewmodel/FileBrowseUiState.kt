/*
 * Snapshot for the file view: stage, progress, local path and message.
 */
package com.valdenix.filereader.viewmodel

class FileBrowseUiState(
    val uiStatus: FileBrowseStatus = FileBrowseStatus.LOADING,
    val progress: Int = 0,
    val filePath: String = "",
    val message: String = "",
)
