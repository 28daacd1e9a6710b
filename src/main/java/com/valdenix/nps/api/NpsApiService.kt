/*
 * Retrofit declarations for two NPS endpoints: a suspending check that posts a parameter map and
 * returns NpsData, and a submit that posts NpsSubmitData as an RxJava Observable.
 */
package com.valdenix.nps.api

import com.valdenix.nps.data.NpsData
import com.valdenix.nps.data.NpsSubmitData
import com.callaria.superclass.network.retrofit.Result
import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

interface NpsApiService {

    @POST("/comment/course/nps/check")
    @JvmSuppressWildcards
    suspend fun requestNpsData(@Body params: Map<String, Any?>): Result<NpsData>

    @POST("/comment/course/nps/submit")
    fun submitNps(@Body data: NpsSubmitData): Observable<Result<Any>>
}
