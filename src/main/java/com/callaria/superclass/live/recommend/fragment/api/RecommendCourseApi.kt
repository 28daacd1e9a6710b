/*
 * Exposes one recommend-course service, built by APIFactory.getMoshiApiService on first access and
 * reused afterwards.
 */
package com.callaria.superclass.live.recommend.fragment.api

import com.callaria.superclass.network.retrofit.APIFactory

object RecommendCourseApi {
    val recommendCourseService: RecommendCourseService by lazy {
        APIFactory.getMoshiApiService(RecommendCourseService::class.java) as RecommendCourseService
    }
}
