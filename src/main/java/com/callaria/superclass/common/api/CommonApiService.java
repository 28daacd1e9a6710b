/*
 * Retrofit declarations for shared app requests: country and region codes, channel marks, profile
 * updates, the grade query for users who are not logged in, and notification reminder settings.
 * Each call returns an RxJava Observable wrapped in the project's Result type and sends nothing
 * until it is subscribed.
 */
package com.callaria.superclass.common.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.bean.RemindData;
import com.callaria.superclass.common.channel.model.SourceChannelsData;
import com.callaria.superclass.common.choosecountry.model.CountryCodeModel;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.Map;

import kotlin.jvm.JvmSuppressWildcards;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * <p>File: CommonApiService.java</p>
 * <p>Desc: 通用api</p>
 */
public interface CommonApiService {
    /**
     * 获取支持的国家/地区数据
     */
    @GET("/user/area/countryOrRegion")
    Observable<Result<CountryCodeModel>> getCountryData();


    /**
     * The map is serialized as the request body, unlike updateProfile, which sends its map as form
     * fields.
     */
    @POST("/news-service/books/getChannelMark")
    @JvmSuppressWildcards
    Observable<Result<SourceChannelsData>> getChannelMark(@Body @NonNull Map<String, Object> params);

    /**
     * 更新用户属性
     *
     * @param map 参数
     */
    @FormUrlEncoded
    @POST("/v1/user/updateProfile")
    Observable<Result<Object>> updateProfile(@FieldMap @NonNull Map<String, Object> map);

    /**
     * 获取未登录下的用户年级
     */
    @GET("/linglong-api/school/curQuery")
    Observable<Result<Object>> updateUnLoginGradleId(@Header("gradeId") int gradleId);

    /**
     * Reads the reminder settings that openOrCloseNotification writes.
     */
    @GET("/information/remind")
    Observable<Result<RemindData>> getRemind();

    /**
     * Sends a map of boolean flags as the request body; the callers choose the key names.
     */
    @POST("/information/remind/switch")
    Observable<Result<Object>> openOrCloseNotification(@Body Map<String, Boolean> map);
}
