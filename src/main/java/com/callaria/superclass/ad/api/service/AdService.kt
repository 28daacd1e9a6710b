package com.callaria.superclass.ad.api.service

import androidx.annotation.NonNull
import com.callaria.superclass.ad.api.model.TopAdDialogContentData
import com.callaria.superclass.ad.api.model.TopAdDialogTriggerConditionData
import com.callaria.superclass.network.retrofit.Result
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * With Retrofit, the leading "/" resolves standbyTime from the host
 * root, while recommend resolves against the base URL's path.
 */
interface AdService {

    /**
     * 获取banner广告信息配置
     */
    @GET("/v1/user_experience/banner/standbyTime")
    suspend fun fetchStandByTime(): Result<TopAdDialogTriggerConditionData>

    /**
     * 获取广告投放内容信息
     */
    @JvmSuppressWildcards
    @POST("v1/user_experience/banner/recommend")
    suspend fun fetchTopDialogData(@Body @NonNull params: Map<String, Any>): Result<TopAdDialogContentData>

}
