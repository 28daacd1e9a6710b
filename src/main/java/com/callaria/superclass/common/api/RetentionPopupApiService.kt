/*
 * Retrofit endpoint that fetches retention popup data for one order id, emitted as an RxJava
 * Observable wrapping Result.
 */
package com.callaria.superclass.common.api

import com.callaria.superclass.common.data.RetentionPopupData
import com.callaria.superclass.network.retrofit.Result
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface RetentionPopupApiService {

    @GET("/v2/user_experience/qr/code/showRetain")
    fun showRetain(@Query("orderId") orderId: String): Observable<Result<RetentionPopupData>>
}
