/*
 * Retrofit interface declaring two POST endpoints returning RxJava Observables: one reports
 * channel action data as a string map body and yields a bare Result, the other sends an object map
 * and yields lead data wrapped in Result.
 */
package com.callaria.superclass.common.manufacturer.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.manufacturer.model.SourceLeadData;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ManufacturerApiService {
    @POST("/biz-promotion/channel/action/report")
    Observable<Result> reportBaseInfo(@Body @NonNull Map<String, String> params);

    @POST("/v1/user_experience/source/getLeads")
    Observable<Result<SourceLeadData>> getLeads(@Body @NonNull Map<String, Object> params);
}
