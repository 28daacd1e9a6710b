/*
 * Declares the Retrofit calls for searching schools by a SchoolSearchParams body and for listing
 * the districts of a province and city given as query parameters.
 */
package com.valdenix.course.api

import com.valdenix.course.api.param.SchoolSearchParams
import com.valdenix.course.data.DistrictListData
import com.valdenix.course.data.SchoolSearchData
import com.callaria.superclass.network.retrofit.Result
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SchoolDetectorApi {
    @POST("/linglong-api/school/search")
    @JvmSuppressWildcards
    suspend fun getSchoolSearchList(@Body params: SchoolSearchParams): Result<SchoolSearchData>

    /**
     * Both ids are sent in the query string, e.g. ?provinceId=11&cityId=1101.
     */
    @GET("/linglong-api/school/getCurArea")
    @JvmSuppressWildcards
    suspend fun getDistrictList(
        @Query("provinceId") provinceId: String,
        @Query("cityId") cityId: String
    ): Result<DistrictListData>
}
