/*
 * Declares the Retrofit endpoints for lucky bags, lucky draws and room follow status. Each call
 * returns an RxJava Observable of the server's Result wrapper around the typed payload. Four of
 * the calls take a map as the request body; the follow-status query sends query parameters
 * instead.
 */
package com.zenberix.live_sale.api;

import com.callaria.superclass.network.retrofit.Result;
import com.zenberix.live_sale.data.CareStatus;
import com.zenberix.live_sale.data.LuckBagData;
import com.zenberix.live_sale.data.LuckDraw;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LiveSaleApiService {

    @POST("/v2/user_experience/adLive/getLuckyBag")
    Observable<Result<LuckBagData>> getLuckBag(@Body Map<String, Object> params);

    @POST("/v2/user_experience/adLive/luckyBag/doTask")
    Observable<Result<Boolean>> finishLuckBagTask(@Body Map<String, Object> params);

    @POST("/v2/user_experience/adLive/luckyDraw")
    Observable<Result<LuckDraw>> luckyDraw(@Body Map<String, Object> params);

    /**
     * This path is shared with updateCareStatus below: GET reads the follow state from query
     * parameters, while POST changes it using a body.
     */
    @GET("/ad/activity-ad/c/live/follow")
    Observable<Result<CareStatus>> judgeIsCareRoom(@Query("roomId") String roomId, @Query("liveCollectId") String liveCollectId);

    @POST("/ad/activity-ad/c/live/follow")
    Observable<Result<Object>> updateCareStatus(@Body Map<String, Object> params);
}
