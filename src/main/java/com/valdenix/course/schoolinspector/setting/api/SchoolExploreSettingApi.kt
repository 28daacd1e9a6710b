/*
 * Declares a suspend Retrofit call that posts school explore settings as the request body and
 * returns the wrapped save result.
 */
package com.valdenix.course.schoolinspector.setting.api

import com.valdenix.course.api.model.SchoolExploreSettingSaveData
import com.valdenix.course.api.model.SchoolExploreSettingSaveParams
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface SchoolExploreSettingApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @POST("/linglong-api/school/save")
    suspend fun saveSetting(@Body param: SchoolExploreSettingSaveParams): Result<SchoolExploreSettingSaveData>
}
