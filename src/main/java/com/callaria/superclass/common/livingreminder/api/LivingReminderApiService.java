/*
 * Declares the two Retrofit POST endpoints for lesson reminders. Each returns an RxJava Observable
 * of a Result wrapper. One fetches the pending reminder data with no body. The other cancels a
 * reminder, sending the given map as the request body.
 */
package com.callaria.superclass.common.livingreminder.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.livingreminder.bean.CancelLivingCourseData;
import com.callaria.superclass.common.livingreminder.bean.LivingSuspendCourseData;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LivingReminderApiService {
    /**
     * get suspend course data
     */
    @POST("/studyCenter/v1/lesson/remind")
    Observable<Result<LivingSuspendCourseData>> getLiveSuspendCourse();

    /**
     * cancel the lesson reminder
     */
    @POST("/studyCenter/v1/lesson/remind/cancel")
    Observable<Result<CancelLivingCourseData>> cancelLiveCourseReminder(@NonNull @Body Map<String, Object> params);
}
