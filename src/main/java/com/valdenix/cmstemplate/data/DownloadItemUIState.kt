package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.MaterialType

//资料包资资料每项UI状态
data class DownloadItemUIState(
    val name: String = "",

    val fileType: MaterialType = MaterialType.UNKNOWN,

    val fileUrl: String = "",

    val fileSize: Long = 0,

    val fileDownloadedSize: Long = 0,

    var status: DownloadStatusType = DownloadStatusType.PAUSE,

    val downloadSpeed: Long = 0,  //字节 bytes

    val id: String = "",

    val sortNumber: Int = 0,


    val allCount: Int,
    val materialId: String = "",
) {

}
