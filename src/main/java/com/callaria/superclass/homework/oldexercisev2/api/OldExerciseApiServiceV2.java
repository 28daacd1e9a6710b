/*
 * Retrofit interface with two POST endpoints. Each sends a map as the JSON request body and emits
 * the raw JsonObject response through an RxJava Observable.
 */
package com.callaria.superclass.homework.oldexercisev2.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OldExerciseApiServiceV2 {

    /**
     * get homework result data
     */
    @POST("/homework/result")
    Observable<JsonObject> getHomeworkResultData(@Body Map<String, Object> param);

    /**
     * submit exercise
     *
     * @return Observable<JsonObject>
     */
    @POST("/homework/submit")
    Observable<JsonObject> submitOldExercise(@Body Map<String, Object> params);
}
