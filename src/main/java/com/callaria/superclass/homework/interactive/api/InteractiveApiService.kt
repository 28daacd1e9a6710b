/*
 * Retrofit interface that POSTs a lesson-number request to the courseware list endpoint and emits
 * the parsed courseware items, wrapped in Result, as an RxJava Observable.
 */
package com.callaria.superclass.homework.interactive.api

import com.callaria.superclass.homework.interactive.bean.InteractiveQuestionData
import com.callaria.superclass.homework.interactive.bean.InteractiveQuestionReq
import com.callaria.superclass.network.retrofit.Result
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface InteractiveApiService {

    @POST("/courseware/student/coursewareList")
    fun getCourseWareList(
            @Body parameters: InteractiveQuestionReq?
    ): Observable<Result<InteractiveQuestionData>>
}
