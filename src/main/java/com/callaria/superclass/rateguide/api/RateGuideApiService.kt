/*
 * Declares two Retrofit suspend GET calls, each returning a RateGuideData wrapped in Result; they
 * take no parameters and differ only in their endpoint path.
 */
package com.callaria.superclass.rateguide.api

import com.callaria.superclass.network.retrofit.Result
import com.callaria.superclass.rateguide.data.RateGuideData
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.GET

/**
 * 评价引导方案 API
 */
interface RateGuideApiService {

    /**
     * The relative path is resolved against whichever base URL the Retrofit instance was built
     * with.
     */
    @GET("common/checkAppAdjustment")
    @JvmSuppressWildcards
    suspend fun checkRateGuideForLaunch(): Result<RateGuideData>

    /**
     * 课堂上结课后
     */
    @GET("comment/course/nps/checkAppAdjustment")
    @JvmSuppressWildcards
    suspend fun checkRateGuideForQuitClazzRoom(): Result<RateGuideData>
}
