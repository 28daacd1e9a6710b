/*
 * Retrofit declaration for fetching the CMS tab configuration; callers must pass configVersion,
 * while configType defaults to 1.
 */
package com.valdenix.tab.api

import com.valdenix.tab.data.CmsTabConfig
import com.callaria.superclass.network.retrofit.Result
import retrofit2.http.GET
import retrofit2.http.Query

interface TabApiService {

    /**
     * 获取 CMS Tab 配置数据
     */
    @GET("/v1/appMatrix/appConfig/queryCommonConfig")
    suspend fun getCmsConfigData(
        @Query("configType") configType: Int = 1,
        @Query("configVersion") configVersion: String
    ): Result<CmsTabConfig>
}
