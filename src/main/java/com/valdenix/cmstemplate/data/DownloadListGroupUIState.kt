/*
 * Display state for one material's download group: file count, total and loaded bytes, group
 * status, selection and manage mode, and a default failure message.
 */
package com.valdenix.cmstemplate.data

import java.util.Date

data class DownloadListGroupUIState(
    val name: String,
    val materialId: String,
    val coverUrl: String = "",
    var select: Boolean = false,
    var manageMode: DownloadManagMode = DownloadManagMode.NORMAL,
    val hashFileCount: Int = 0,
    val sumFileSize: Long = 0L,
    val sumLoadedFileSize: Long = 0L,
    val status: DownloadGroupType = DownloadGroupType.PAUSE,
    val modifyTime: Date? = null,
    val cmsCategoryIds: String = "",
    val errorMsg: String = "下载失败",
)
