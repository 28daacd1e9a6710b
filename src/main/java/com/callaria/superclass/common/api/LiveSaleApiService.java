/*
 * Retrofit declarations for booking a live sales course, cancelling the booking and looking up its
 * details. Every call is a POST with its parameters in the request body, and each returns an
 * RxJava Observable wrapped in the Result type.
 */
package com.callaria.superclass.common.api;

import com.callaria.superclass.common.data.SellCourseAppointmentData;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LiveSaleApiService {
    /**
     * 预约直播课
     */
    @POST("/app/live/order")
    Observable<Result<Object>> makeAppointmentForLiveSellCourse(@Body Map<String, Object> param);
    /**
     * 取消预约直播课
     */
    @POST("/app/live/order/cancel")
    Observable<Result<Object>> cancelAppointmentForLiveSellCourse(@Body Map<String, Object> param);

    /**
     *查询直播售课预约详情
     */
    @POST("/app/live/ordered/info")
    Observable<Result<SellCourseAppointmentData>> liveSellCourseAppointment(@Body Map<String, Object> param);
}
