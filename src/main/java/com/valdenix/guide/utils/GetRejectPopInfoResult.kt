/*
 * Fetches reject popup info from the guide API for one reject type.
 */
package com.valdenix.guide.utils

import com.valdenix.guide.api.GuideApiService
import com.valdenix.guide.data.RejectPopInfo
import com.valdenix.guide.data.RejectType
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.Result

// 获取拒签弹窗信息
suspend fun getRejectPopInfoResult(rejectType: RejectType): Result<RejectPopInfo> {
    val apiService = APIFactory.getApiService(GuideApiService::class.java)
    // Only rejectType.type is sent, and the Result is returned unchanged for the caller to unwrap.
    return apiService.getRejectPopInfo(rejectType.type)
}
