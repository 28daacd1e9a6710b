/*
 * Declares a Retrofit endpoint that posts a string map as the JSON body and emits the quiz
 * entrance page address wrapped in Result.
 */
package com.callaria.superclass.live.classroomtest.api;

import com.callaria.superclass.live.classroomtest.data.QuizEntranceData;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ClassQuizApiService {
    @POST("/clazzTest/getClazzTestH5PageUrl")
    Observable<Result<QuizEntranceData>> getClassQuizEntrance(@Body Map<String, String> params);
}
