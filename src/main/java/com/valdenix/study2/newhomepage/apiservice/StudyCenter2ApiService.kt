/*
 * Declares suspend Retrofit endpoints for the study center home page, each a POST whose body is
 * sent as JSON and whose response is wrapped in Result. Four calls take a plain string map or a
 * report object. The page-data call takes a StudyCenterRequestParam, whose Moshi adapter decides
 * how that body is written.
 */
package com.valdenix.study2.newhomepage.apiservice

import com.valdenix.study2.newhomepage.bean.StudyCenterHomeData
import com.valdenix.study2.newhomepage.bean.StudyCenterPageCategoryList
import com.valdenix.study2.newhomepage.bean.TodayPlanResData
import com.callaria.superclass.network.retrofit.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface StudyCenter2ApiService {

    // 获取分类列表 id 和 name
    @POST("/studyPlatform/v1/page/categoryList")
    suspend fun getStudyCenterPageCategoryList(
        @Body
        param: Map<String, String>
    ): Result<StudyCenterPageCategoryList>

    /**
     * The request body is written with all of its fields, defaults included, so the server always
     * receives pageType, moduleExtParams and categoryId.
     */
    @POST("/studyPlatform/v1/page/data")
    suspend fun getStudyCenterPageData(
        @Body
        param: StudyCenterRequestParam
    ): Result<StudyCenterHomeData>


    // 今日计划
    @POST("/studyPlatform/v1/unit/plan/list")
    suspend fun getStudyCenterPlan(
        @Body
        param: Map<String, String>
    ): Result<TodayPlanResData>

    // 跳过今日计划
    @POST("/studyPlatform/v1/unit/plan/skip")
    suspend fun skipStudyPlan(
        @Body
        param: Map<String, String>
    ): Result<Any>

    // 主动上报
    @POST("/studyPlatform/v1/user/action/report")
    suspend fun userActionReport(
        @Body
        params: UserReportRequestParam
    ): Result<Any>
}
