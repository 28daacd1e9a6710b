/*
 * Holds one AISearchService built by APIFactory's Moshi factory, created on the first read of
 * aiSearchService and reused after that.
 */
package com.valdenix.course.aisearch.api

import com.callaria.superclass.network.retrofit.APIFactory

object AISearchApi {
    private val aiSearchServiceLazy = lazy {
        APIFactory.getMoshiApiService(AISearchService::class.java)
    }

    //ai 搜索相关
    val aiSearchService: AISearchService by aiSearchServiceLazy
}
