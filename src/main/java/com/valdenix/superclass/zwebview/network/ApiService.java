/*
 * Retrofit interface for the interactive lesson backend: checkInteractiveQuizRes sends a GET with
 * lessonId, packageType and isBigClass as query parameters and emits the wrapped InteractiveRes
 * through an RxJava Observable. The interface also holds the relative path of the evaluation
 * websocket.
 */
package com.valdenix.superclass.zwebview.network;

import com.valdenix.superclass.zwebview.network.model.InteractiveRes;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit leaves out any query parameter whose argument is null, so a null packageType or
 * isBigClass is simply not sent.
 */
public interface ApiService {

    /**
     * 查询互动课资源
     */
    @GET("n1/native/package/lesson")
    Observable<Result<InteractiveRes>> checkInteractiveQuizRes(@Query("lessonId") String lessonId,
                                                               @Query("packageType") Integer packageType,
                                                               @Query("isBigClass") String isBigClass);

    /**
     * 互动课评价上报
     */
    String EVALUATION_WEB_SOCKET_URL = "websocket/realTime/markVoiceQuestion";
}
