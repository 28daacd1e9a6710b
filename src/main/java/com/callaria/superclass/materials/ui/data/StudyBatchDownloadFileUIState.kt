/*
 * Holds one file row on the batch download screen. Its selection status is a var, so it can change
 * on the same instance.
 */
package com.callaria.superclass.materials.ui.data

data class StudyBatchDownloadFileUIState(
    val fileName: String,
    val fileSize: Long,
    val fileSizeStr: String,
    val fileType: Int = 0,
    val fileUrl: String,
    val fileNumber: String,
    val rootNumber: String,
    val subClazzNumber: String,
    val fileId: String,
    var status: StudyMaterialSelectStatusType,
)
