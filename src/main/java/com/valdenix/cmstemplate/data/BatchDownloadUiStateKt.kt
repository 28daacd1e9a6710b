/*
 * Maps a LearnMaterialFile to a batch-download row, copying its fields, turning id into a string
 * and attaching the caller's total count.
 */
@file:JvmName("BatchDownloadUiStateKt")

package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.LearnMaterialFile
import com.valdenix.cmstemplate.api.model.MaterialStatusType

fun LearnMaterialFile.toUiState(allCount: Int):
    BatchDownloadFileUIState = BatchDownloadFileUIState(
    coverUrl = coverUrl,
    fileName = fileName,
    fileSize = fileSize,
    fileType = fileType,
    fileUrl = fileUrl,
    id = "$id",
    sortNumber = sortNumber,
    allCount = allCount,
    status = if (status == MaterialStatusType.ON_SHELF) {
        // Only ON_SHELF files start as selectable with UNSELECT; every other status maps to
        // UNKNOWN.
        MaterialSelectStatusType.UNSELECT
    } else {
        MaterialSelectStatusType.UNKNOWN
    }
)
