/*
 * Declares the Retrofit endpoint that posts a fragment report for a live event and returns the
 * server's response wrapped in Result.
 */
package com.callaria.superclass.backpack.api

import androidx.annotation.NonNull
import com.callaria.superclass.backpack.api.model.FragmentReportRequestParams
import com.callaria.superclass.backpack.api.model.FragmentReportResponseResult
import com.callaria.superclass.network.retrofit.Result
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

interface BackPackApiService {

    /**
     * The leading slash makes this path start at the host root of the base URL, and the body is
     * serialized from FragmentReportRequestParams.
     */
    @POST("/tutu/app/live/prop/pack/fragmentFallByLiveEvent")
    @JvmSuppressWildcards
    suspend fun reportLiveEvent(@Body @NonNull params: FragmentReportRequestParams): Result<FragmentReportResponseResult>
}
