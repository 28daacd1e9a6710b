/*
 * Posts reject popup data to the guide API; runSubmitRejectPop wraps this call in apiCall.
 */
package com.valdenix.guide.utils

import com.valdenix.guide.api.GuideApiService
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.Result

// 提交拒签弹窗数据
suspend fun submitRejectPopRequest(params: Map<String, @JvmSuppressWildcards Any?>): Result<Any> {
    // The params map is passed through as-is, null values included.
    val apiService = APIFactory.getApiService(GuideApiService::class.java)
    return apiService.submitRejectPop(params)
}
