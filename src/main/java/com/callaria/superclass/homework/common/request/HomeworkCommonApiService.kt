/*
 * Declares a Retrofit POST to /content/student/getJumpUrl that sends the given map as the request
 * body and emits a nullable Result of a nullable ExamInfo as an RxJava Observable.
 * @JvmSuppressWildcards keeps Java wildcards out of the Map parameter type, which Retrofit's type
 * checks require.
 */
package com.callaria.superclass.homework.common.request

import com.callaria.superclass.homework.common.bean.ExamInfo
import com.callaria.superclass.network.retrofit.Result
import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

interface HomeworkCommonApiService {

    @POST("/content/student/getJumpUrl")
    @JvmSuppressWildcards
    fun getExamInfo(@Body params: Map<String, Any>): Observable<Result<ExamInfo?>?>
}
