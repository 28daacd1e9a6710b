/*
 * Retrofit declaration of a single GET request for passport access data.
 */
package com.callaria.superclass.api;

import com.callaria.superclass.bean.PassportAccessData;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface PassportApiService {
    @GET("/v1/user/passportAccess")
    Observable<Result<PassportAccessData>> getPassportAccessData();
}
