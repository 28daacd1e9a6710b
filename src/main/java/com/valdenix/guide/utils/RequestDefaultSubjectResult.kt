/*
 * Requests the default subject list from the guide API and returns the raw Result.
 */
package com.valdenix.guide.utils

import com.valdenix.guide.api.GuideApiService
import com.valdenix.guide.data.DefaultSKipData
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.Result

suspend fun requestDefaultSubjectResult(): Result<DefaultSKipData> {
    // A service instance is obtained from APIFactory on every call.
    val apiService = APIFactory.getApiService(GuideApiService::class.java)
    return apiService.getDefaultSubjectList()
}
