/*
 * Row state for one file on the batch download screen; status is the only var, so a row's
 * selection can change while every other field stays fixed.
 */
package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.MaterialType

data class BatchDownloadFileUIState(
    val coverUrl: String,
    val fileName: String,
    val fileSize: Long,
    val fileType: MaterialType = MaterialType.UNKNOWN,
    val fileUrl: String,
    val id: String,
    val sortNumber: Int,
    val allCount: Int,
    var status: MaterialSelectStatusType,
)
