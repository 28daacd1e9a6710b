/*
 * Declares Retrofit endpoints for group-buy state, group orders and their share data, pre-transfer
 * exam checks and coupon-based course lists. Methods marked @Body send their map as the request
 * body through the configured converter, while @FormUrlEncoded methods send form fields. Each
 * returns a cold Observable, so no call is made until it is subscribed. Some responses come
 * wrapped in Result, others as raw Gson trees that the caller must read itself.
 */
package com.callaria.superclass.order.pay.network.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.order.pay.network.bean.DiscoverData;
import com.callaria.superclass.order.pay.network.bean.GrouponStateModel;
import com.callaria.superclass.order.pay.network.bean.TransferLayerExamData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayApiService {

    /**
     * 拼团状态
     */
    @POST("/promotion/a/groupon/getJoinGrouponStateByPayNumber")
    Observable<Result<GrouponStateModel>> getJoinGrouponState(@Body @NonNull Map<String, Object> params);

    /**
     * 支付完成后的拼团订单处理
     */
    @POST("/course/groupon/")
    Observable<JsonObject> paySuccessGroupOrder(@Body @NonNull Map<String, Object> params);

    /**
     * 判断调班前是否需要考试
     */
    @POST("/api/order/judgeIsNeedExamBeforeChangeClazz")
    Observable<Result<TransferLayerExamData>> judgeIsNeedExamBeforeChangeClazz(@Body @NonNull Map<String, Object> params);

    /**
     * 获取课程兑换的聚合接口
     */
    @FormUrlEncoded
    @POST("/coupon/product/list")
    Observable<JsonElement> getCourseByCouponUrl(@FieldMap @NonNull Map<String, Object> params);


    /**
     * 拼团 点分享之后获取分享数据
     */
    @POST("/course/groupon/share")
    Observable<JsonObject> getGroupOrderShareData(@Body @NonNull Map<String, Object> params);

    /**
     * Sends three separate form fields instead of a map, and courseIdList travels as one string,
     * so any list of ids must already be encoded in it.
     */
    @FormUrlEncoded
    @POST("/v1/coupon/courseList")
    Observable<Result<DiscoverData>> courseList(
            @Field("sid") String sid,
            @Field("courseType") String courseType,
            @Field("courseIdList") String courseIdList);

}
