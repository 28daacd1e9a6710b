package com.callaria.superclass.materials.ui.data

import com.callaria.superclass.materials.ui.data.MaterialDownloadStatusType.PAUSE

/**
 * @param fileSize 总大小 字节
 * @param fileDownloadedSize 下载了的字节数
 * @param downloadSpeed 每秒下载速度 字节
 *
 */
data class DownloadItemUIState(
    val name: String = "",
    val fileType: Int = 0,
    val fileUrl: String = "",
    val fileSize: Long = 0L,
    val fileDownloadedSize: Long = 0L,
    var status: MaterialDownloadStatusType = PAUSE,
    val downloadSpeed: Long = 0L,
    val id: String = "",
    var modifiedTime: Long = 0L,
    val rootNumber: String = "",
    val subClazzNumber: String = "",
    val entityNumber: String = "",
)
