/*
 * Declares three suspend Retrofit GETs: a fit count filtered by query values, the user's area info
 * and a total notice count.
 */
package com.valdenix.cmstemplate.api

import com.valdenix.cmstemplate.api.model.AreaInfo
import com.valdenix.cmstemplate.api.model.NoticeCount
import com.valdenix.cmstemplate.api.model.NoticeFitCount
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.GET
import retrofit2.http.Query

interface NoticeService {

    /**
     * Both query values are written through toString. For example, true and 2 become
     * signStateExcludeEnd=true&type=2.
     */
    @GET("/jingshua/job/fitInformAndJob")
    suspend fun fetchFitCount(@Query("signStateExcludeEnd") signStateExcludeEnd: Boolean, @Query("type") type: Int): Result<NoticeFitCount>

    @GET("/jingshua/user/info")
    suspend fun fetchAreaInfo(): Result<AreaInfo>

    @GET("/jingshua/info/total")
    suspend fun fetchNoticeCount(): Result<NoticeCount>
}
