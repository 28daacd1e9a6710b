/*
 * Fetches a business interaction type's basic information and its configuration from the live
 * vertical expansion endpoints. Both calls are suspend POSTs that send their param bean as a JSON
 * body and return a Result wrapper. A leading slash in a path resolves against the base URL's host
 * root.
 */
package com.callaria.superclass.live.api

import com.callaria.superclass.live.api.bean.ExpansionConfigData
import com.callaria.superclass.live.api.bean.ExpansionInfoData
import com.callaria.superclass.live.api.bean.param.ExpansionConfigParam
import com.callaria.superclass.live.api.bean.param.ExpansionInfoParam
import com.callaria.superclass.network.retrofit.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface BusinessInteractiveService {
    /**
     * 获取业务互动类型的基础相关信息
     */
    @POST("/live/vertical/expand/getExpansionInfo")
    suspend fun getExpansionInfo(@Body params: ExpansionInfoParam): Result<ExpansionInfoData>

    /**
     * 获取互动的相关配置
     */
    @POST("/live/vertical/expand/getExpansionConfig")
    suspend fun getExpansionConfig(@Body params: ExpansionConfigParam): Result<ExpansionConfigData>
}
