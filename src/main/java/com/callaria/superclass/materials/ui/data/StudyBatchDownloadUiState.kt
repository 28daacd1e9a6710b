/*
 * Models the batch download screen as loading, empty, failed, or a list of selectable files with a
 * tip text and a select-all flag. It also maps each fetched file record into one row, and every
 * mapped row starts unselected.
 */
package com.callaria.superclass.materials.ui.data

import com.callaria.superclass.materials.bean.StudyBatchDownloadFileData
import com.callaria.superclass.materials.util.MaterialFileManageUtil

sealed class StudyBatchDownloadUiState {

    object Loading : StudyBatchDownloadUiState()

    object NoData : StudyBatchDownloadUiState()

    object ERROR : StudyBatchDownloadUiState()

    data class HasData(
        val batchDownloadList: List<StudyBatchDownloadFileUIState>,
        val tips: String = "",
        val allSelected: Boolean = false,
    ) : StudyBatchDownloadUiState()

}

fun StudyBatchDownloadFileData.toUiState(): StudyBatchDownloadFileUIState {
    val data = this
    return StudyBatchDownloadFileUIState(
        fileName = data.name,
        fileSize = data.fileSize,
        fileSizeStr = data.fileSizeStr,
        fileType = data.entityType,
        fileUrl = data.url,
        fileNumber = data.entityNumber,
        rootNumber = data.rootNumber,
        subClazzNumber = data.subClazzNumber,
        fileId = MaterialFileManageUtil.getFileId(data.entityType, data.fid, data.url),
        status = StudyMaterialSelectStatusType.UNSELECT
    )
}
