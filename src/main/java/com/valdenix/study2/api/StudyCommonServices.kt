/*
 * One Retrofit POST sends a string-to-int map as its JSON body and returns an untyped string-keyed
 * map.
 */
package com.valdenix.study2.api

import com.callaria.superclass.network.retrofit.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface StudyCommonServices {

    @POST("/flashStudy/redDot/checkOrClear")
    suspend fun checkRedDot(@Body param: Map<String, Int>): Result<Map<String, Any>>

}
