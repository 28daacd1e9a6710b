/*
 * Suspending Retrofit call that posts a free-form request map and returns filtered banner lists.
 */
package com.callaria.superclass.common.banner.api

import com.callaria.superclass.common.banner.bean.FilterBannerMapData
import com.callaria.superclass.network.retrofit.Result
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

interface BannerApiServiceNew {
    /**
     * JvmSuppressWildcards keeps Any from becoming a Java wildcard, which Retrofit rejects in
     * parameter types.
     */
    @POST("/v2/user_experience/page/data/adList")
    suspend fun getFilterBannerList(
        @Body body: MutableMap<String, @JvmSuppressWildcards Any>
    ): Result<List<FilterBannerMapData>>
}
