/*
 * Posts study plan event params to the guide API and returns the untyped Result as-is.
 */
package com.valdenix.guide.utils

import com.valdenix.guide.api.GuideApiService
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.Result

/**
 * JvmSuppressWildcards keeps the Java-visible parameter type as Map<String, Object> rather than a
 * wildcard type.
 */
suspend fun submitStudyPlanEventRequest(params: Map<String, @JvmSuppressWildcards Any?>): Result<Any> {
    val apiService = APIFactory.getApiService(GuideApiService::class.java)
    return apiService.submitStudyPlanEvent(params)
}
