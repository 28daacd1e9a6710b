/*
 * Retrofit service with one suspend GET that fetches the common CMS configuration as
 * Result<CmsSkinConfig>, sending configType 1 unless the caller overrides it.
 */
package com.valdenix.skin.api

import com.valdenix.skin.data.CmsSkinConfig
import com.callaria.superclass.network.retrofit.Result
import retrofit2.http.GET
import retrofit2.http.Query

interface SkinApiService {
    @GET("/v1/appMatrix/appConfig/queryCommonConfig")
    suspend fun getCmsConfigData(
        @Query("configType") configType: Int = 1,
        @Query("configVersion") configVersion: String = "",
    ): Result<CmsSkinConfig>
}
