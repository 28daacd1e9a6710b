/*
 * Declares a parameterless Retrofit POST that fetches the domain whitelist configuration, returned
 * as an RxJava Observable of Result.
 */
package com.callaria.superclass.net;

import com.callaria.superclass.net.model.HybridDomainWhiteList;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface HybridNetApi {
    @POST("v1/appMatrix/appConfig/queryDomainWhiteListConfig")
    Observable<Result<HybridDomainWhiteList>> updateHybridDomainWhiteList();


}
