/*
 * Reports a download of a material folder, optionally for specific detail IDs, through the CMS
 * learning-material service and returns the updated folder info.
 */
package com.valdenix.cmstemplate.logic

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.FolderMaterialInfo
import com.valdenix.cmstemplate.api.param.RecordDownloadParam
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

/**
 * 更新资料包下载次数
 * @param folderNumber 资料包ID
 * @param detailIds 资料文件ID列表
 */
suspend fun updateDownloadableCount(folderNumber: String, detailIds: List<String> = emptyList()): FolderMaterialInfo? {
    val result = apiCall {
        CMSApi.learnMaterialService.postDownloadCount(RecordDownloadParam(folderNumber, detailIds))
    }
    // A Failure of any kind becomes null, so callers learn only whether the call succeeded.
    return when (result) {
        is Success -> result.data
        is Failure -> null
    }
}
