/*
 * HTTP API declaration with one call that fetches a scene group's AI talk info, wrapped in
 * HttpResponse. Being suspend, it must be called from a coroutine.
 */
package com.syrabex.platform.aitalk.interfaces

import com.syrabex.platform.aitalk.data.HttpResponse
import com.syrabex.platform.iAITalk.data.AITalkResponse
import mdretrofit2.http.GET
import mdretrofit2.http.Headers
import mdretrofit2.http.Query

interface AITalkPreloadApi {

    /**
     * 获取AITalk信息
     * @param uid 用户id
     * @param appType app类型
     * @param sceneGroupId 场景组id
     */
    @GET("/api/feihua/v1/live/smallclass/getSceneAiTalkInfo")
    @Headers("Authorization:mpweb")
    suspend fun getSceneAiTalkInfo (@Query("uid") uid: String,
                                    @Query("appType") appType: Int,
                                    @Query("sceneGroupId") sceneGroupId: String): HttpResponse<AITalkResponse>

}
