/*
 * Retrofit service interface for profile calls. Every parameter is a Query value, appended to the
 * URL even on POST requests.
 */
package com.callaria.superclass.user.api;

import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.user.data.UserIconData;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description：个人中心请求相关的接口
 */
public interface UserProfileApiService {

    /**
     * Paths without a leading slash resolve relative to the base URL's path, while paths starting
     * with a slash resolve from the host root.
     */
    @POST("user/certificate/submit")
    Observable<Result<Object>> updateUserCertification(@Query("realName") String realName, @Query("identityCardNumber") String identityCardNumber);

    @GET("/v1/user/profileFrequencyCheck")
    Observable<Result<UserIconData>> clickUserIconApi();

    @POST("v1/user/updateProfile")
    Observable<Result<Object>> updateNickName(@Query("sid") String sid, @Query("name") String name);

    @POST("v1/user/save/realName")
    Observable<Result<Object>> updateRealName(@Query("sid") String sid, @Query("realName") String realName);

    //    logout
    @GET("/v1/user/logout")
    Observable<Result<Object>> userLogout(@Query("sid") String sid);
}
