/*
 * Declares the Retrofit endpoints called while the launch screen starts, each as a suspend
 * function, so callers invoke them from a coroutine and get the decoded body back or an exception.
 * Every endpoint except getAppUpdateInfo wraps its payload in Result.
 */
package com.callaria.superclass.api

import com.callaria.superclass.common.address.bean.AddressStatus
import com.callaria.superclass.common.livingreminder.bean.LivingSuspendCourseData
import com.callaria.superclass.data.CommonPopupData
import com.callaria.superclass.data.RecommendListenerData
import com.callaria.superclass.network.retrofit.Result
import com.callaria.upgrade.user.VersionInfo

import kotlin.jvm.JvmSuppressWildcards

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 启动页启动时的api
 */
interface LaunchApiService {

    /**
     * The map is sent as the JSON request body, and JvmSuppressWildcards keeps Kotlin from turning
     * the Any value type into a wildcard in the Java signature that Retrofit reads.
     */
    @POST("/client/version/generalClientVersion")
    @JvmSuppressWildcards
    suspend fun getAppUpdateInfo(
        @Body params: Map<String, Any>
    ): VersionInfo

    /**
     * This is a POST with no body parameter, so the request carries no payload.
     */
    @POST("/v1/user_experience/common/popup")
    @JvmSuppressWildcards
    suspend fun getCommonPopup(): Result<CommonPopupData>

    // 班型活动页弹窗
    @GET("/v1/user_experience/common/gradePopup")
    @JvmSuppressWildcards
    suspend fun getCommonGradePopup(): Result<CommonPopupData>

    @POST("/studyCenter/v1/lesson/remind")
    suspend fun getLiveSuspendCourse(): Result<LivingSuspendCourseData>

    @POST("/psy/listener/recommend")
    @JvmSuppressWildcards
    suspend fun psyListenerRecommend(
        @Body params: Map<String, Any>
    ): Result<RecommendListenerData>

    @GET("/hl-c/gtgz/miniProgram/appStart")
    suspend fun appStart(): Result<Boolean>

    @GET("/v2/user_experience/page/guide/learnGuide")
    @JvmSuppressWildcards
    suspend fun classGuide(): Result<Boolean>

    @POST("/order/v5/emptyAddress/status")
    suspend fun checkAddressStatus(): Result<AddressStatus>

}
