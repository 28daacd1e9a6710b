/*
 * Retrofit declarations for the account logoff flow: loading the guide page content and the reason
 * list, checking whether the account may be unregistered, and submitting the unregister request.
 * Each call returns an RxJava Observable of the shared Result wrapper.
 */
package com.callaria.superclass.account.logoff.api

import com.callaria.superclass.account.logoff.bean.LogoffBean
import com.callaria.superclass.account.logoff.bean.LogoffReasonBean
import com.callaria.superclass.account.logoff.bean.LogoffResultBean
import com.callaria.superclass.account.logoff.bean.LogoffSubmitReq
import com.callaria.superclass.network.retrofit.Result
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface LogoffApiService {

    /**
     * 获取注销引导页数据
     */
    @GET("/v1/user/notice/unregister")
    fun getLogoffData(): Observable<Result<LogoffBean>>

    @GET("/v1/user/notice/unregisterReason")
    fun getLogoffReasonData(): Observable<Result<LogoffReasonBean>>

    @POST("/user/unregister/validate")
    fun checkAccountCanDestruction(): Observable<Result<Any>>

    @POST("/user/unregister/action")
    fun unregisterSubmit(@Body params: LogoffSubmitReq): Observable<Result<LogoffResultBean>>
}
