/*
 * Declares the form-encoded POST that uploads a device push id, taking every field from the given
 * map.
 */
package com.callaria.superclass.common.account.push;

import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface PushApiService {

    /**
     * Each map entry becomes one form field.
     */
    @FormUrlEncoded
    @POST("/user/v2/update_pushid2")
    Observable<Result<Object>> updatePushId2(@FieldMap Map<String, String> params);

}
