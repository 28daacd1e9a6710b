/*
 * Declares the discovery feature's HTTP endpoints as a Retrofit interface. Five calls are suspend
 * functions that return a Result directly, while isBlocked returns an RxJava Observable that the
 * caller must subscribe to. Request bodies are passed as plain maps.
 */
package com.callaria.superclass.discovery.api

import com.callaria.superclass.discovery.data.AIContent
import com.callaria.superclass.discovery.data.EditConfig
import com.callaria.superclass.network.retrofit.Result
import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DiscoveryApiService {

    // 导图编辑配置
    @GET("/linglong-api/common/getConfig?configType=1")
    suspend fun getEditPhotoConfig(
        @Query("type") type: Int = 0
    ): Result<EditConfig>

    // 根据文案获取 ai 生成内容
    @JvmSuppressWildcards
    @POST("/linglong-api/moment/upsert/ai-content")
    suspend fun getAIContent(
        @Body params: Map<String, Any?>
    ): Result<AIContent>

    // word of pictures
    @GET("/linglong-api/moment/wordPictures")
    suspend fun wordPictures(): Result<String>

    // 查询/清除发现tab红点
    @GET("/linglong-api/redpoint/checkOrClear")
    suspend fun discoveryRedDot(
        @Query("type") type: Int = 0
    ): Result<Map<String, @JvmSuppressWildcards Any>>

    /**
     * 查询是否被屏蔽
     */
    @POST("/linglong-api/isBlocked")
    fun isBlocked(
        @Body params: Map<String, String>
    ): Observable<Result<Boolean>>

    // 缓存数据服务端
    @JvmSuppressWildcards
    @POST("/linglong-api/common/cache")
    suspend fun cacheDataToServer(
        @Body params: Map<String, Any>
    ): Result<String>
}
