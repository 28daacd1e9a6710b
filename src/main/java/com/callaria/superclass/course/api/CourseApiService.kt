/*
 * Retrofit interface for fetching a class's calendar reminder data. The orderNumber argument is
 * sent as the orderId query parameter. The call returns an RxJava Observable that wraps the
 * response in Result and does nothing until it is subscribed.
 */
package com.callaria.superclass.course.api

import com.callaria.superclass.course.data.CourseCalendarRemindData
import com.callaria.superclass.network.retrofit.Result

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface CourseApiService {

    /**
     * 日历提醒
     */
    @GET("/v2/user_experience/calendarRemind/clazzlesson")
    fun getCourseCalendarRemindData(
        @Query("clazzNumber") clazzNumber: String,
        @Query("orderId") orderNumber: String
    ): Observable<Result<CourseCalendarRemindData>>
}
