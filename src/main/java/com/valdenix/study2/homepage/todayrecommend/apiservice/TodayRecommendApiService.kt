/*
 * Declares the Retrofit POST endpoints for today's recommendations, none of which take a body. The
 * list endpoint is offered two ways: as an RxJava Observable, and as a suspend call returning a
 * nullable Result, so callers can use either style.
 */
package com.valdenix.study2.homepage.todayrecommend.apiservice

import com.valdenix.study2.homepage.todayrecommend.model.TodayRecommendData
import com.valdenix.study2.homepage.todayrecommend.model.TodayRecommendListData
import com.callaria.superclass.network.retrofit.Result
import io.reactivex.Observable
import retrofit2.http.POST

internal interface TodayRecommendApiService {
    /**
     * 获取今日推荐列表数据
     */
    @POST("/studyPlatform/v1/unit/remind/todayRecommendList")
    fun getTodayRecommendList(): Observable<Result<TodayRecommendListData>>

    /**
     * 从服务端获取今日推荐数据
     */
    @POST("/studyPlatform/v1/unit/remind/todayRecommend")
    suspend fun fetchTodayRecommend(): Result<TodayRecommendData>?

    /**
     * 从服务端获取今日推荐数据项
     */
    @POST("/studyPlatform/v1/unit/remind/todayRecommendList")
    suspend fun fetchTodayRecommendList(): Result<TodayRecommendListData>?
}
