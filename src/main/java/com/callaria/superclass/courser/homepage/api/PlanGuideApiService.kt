/*
 * Retrofit API that fetches the display data for the home page study plan guide as an RxJava
 * Observable, with no parameters.
 */
package com.callaria.superclass.courser.homepage.api

import com.callaria.superclass.courser.homepage.network.PlanGuideData
import com.callaria.superclass.network.retrofit.Result
import io.reactivex.Observable
import retrofit2.http.GET

/**
 *
 * 学习计划引导组件
 */

interface PlanGuideApiService {

    @GET("/v2/user_experience/study_plan/guide/display")
    fun getHomePagePlanGuideDisplay(): Observable<Result<PlanGuideData>>

}
