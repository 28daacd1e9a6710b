/*
 * Declares the praise submission call: it posts a key-value body and returns a wrapped
 * PraiseApiData, or null.
 */
package com.callaria.superclass.praise.api

import com.callaria.superclass.network.retrofit.Result
import com.callaria.superclass.praise.api.bean.PraiseApiData
import retrofit2.http.Body
import retrofit2.http.POST

interface PraiseService {

    @POST("/praise/student/submit")
    suspend fun fetchPraise(@Body params: Map<String, Any> ): Result<PraiseApiData>?
}
