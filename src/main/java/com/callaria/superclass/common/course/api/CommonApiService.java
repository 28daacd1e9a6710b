/*
 * Retrofit declaration of one POST call to the full-give validate endpoint, sending the map as the
 * request body and emitting the wrapped FullGiveValidateData through an RxJava Observable.
 */
package com.callaria.superclass.common.course.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonApiService {

  @POST("/promotion/a/fullGive/validate")
  Observable<Result<FullGiveValidateData>> fullGiveValidate(
      @NonNull @Body Map<String, Object> params);
}
