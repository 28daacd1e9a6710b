/*
 * Declares the contract for sending report data: a free-form log upload and an event-point upload,
 * both suspending and both returning the server's HttpResponse.
 */
package com.ixtavan.report

import com.ixtavan.network.http.respone.HttpResponse
import retrofit2.http.Field

/**
 * Description: project logRepo
 */
interface ILogRepo {
    suspend fun logReport(msg: String, params: String): HttpResponse<Any>


    suspend fun reportUV(
        @Field("eventType") eventType: String,
        @Field("msg") msg: String,
        @Field("contentData") contentData: String
    ): HttpResponse<Any>

}
