/*
 * Retrofit API that fetches share page data for one live session by its id, returned as an RxJava
 * Observable of Result.
 */
package com.callaria.superclass.courser.homepage.api

import com.callaria.superclass.network.retrofit.Result
import com.zenberix.live_sale.model.LiveShareData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface LiveSaleApiService {
  @GET("/activity-ad/c/live/sharePage")
  fun getLiveShareData(@Query("liveId") liveId: String?) : Observable<Result<LiveShareData>>
}
