/*
 * Retrofit declaration of one GET request that fetches dot data for a course session.
 */
package com.callaria.superclass.api;

import com.callaria.superclass.network.retrofit.Result;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CourseCacheService {

    /**
     * All three identifiers go as query parameters, and the JSON body comes back unparsed.
     */
    @GET("/live/hermes/dotInfo/download")
    Observable<Result<JsonObject>> fetchDotList(@Query("entityNumber") String entityNumber,
                                                @Query("sessionId") String sessionId,
                                                @Query("userNumber") String userNumber);
}
