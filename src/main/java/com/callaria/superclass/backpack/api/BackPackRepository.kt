/*
 * Builds a fragment report request from a scene code and lesson number, then sends it through
 * BackPackApi on the IO dispatcher and returns the outcome as an ApiResult.
 */
package com.callaria.superclass.backpack.api

import com.callaria.superclass.backpack.api.model.FragmentReportRequestParams
import com.callaria.superclass.backpack.api.model.FragmentReportResponseResult
import com.callaria.superclass.backpack.api.model.RequestParamsBusinessEventBody
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackPackRepository {
    suspend fun reportLiveEvent(eventScene: Int,
        clazzLessonNumber: String,
        businessEventBody: RequestParamsBusinessEventBody? = null,
        originEventBody: String? = null
    ): ApiResult<FragmentReportResponseResult> = withContext(Dispatchers.IO) {
        // Both optional bodies default to null, and featureVersion is left at its declared default
        // of 1.
        val params = FragmentReportRequestParams(
            clazzLessonNumber = clazzLessonNumber,
            eventScene = eventScene,
            businessEventBody = businessEventBody,
            originEventBody = originEventBody
        )
        // The service is resolved here, so the first report also creates the lazy service.
        apiCall { BackPackApi.apiService.reportLiveEvent(params = params) }
    }
}
