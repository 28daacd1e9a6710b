package com.callaria.superclass.materials.ui.data

import com.callaria.superclass.materials.bean.StudyBatchDownloadFileData
import com.callaria.superclass.materials.util.MaterialFileManageUtil

/**
 * Every mapped file starts as UNSELECT whatever its download state; uniqueId is derived from
 * entity type, fid and url.
 */
fun StudyBatchDownloadFileData.toUiState(): StudyBatchDownloadFileUIState {
    val data = this
    return StudyBatchDownloadFileUIState(
        name = data.name,
        fileSize = data.fileSize,
        fileSizeStr = data.fileSizeStr,
        entityType = data.entityType,
        url = data.url,
        entityNumber = data.entityNumber,
        rootNumber = data.rootNumber,
        showShortSubClassTime = data.subClazzNumber,
        uniqueId = MaterialFileManageUtil.getFileId(data.entityType, data.fid, data.url),
        selectStatusType = StudyMaterialSelectStatusType.UNSELECT
    )
}
