/*
 * Retrofit API whose suspend hasOrder call fetches the user's order flag, wrapped in the app's
 * Result type.
 */
package com.callaria.superclass.pay.service

import com.callaria.superclass.network.retrofit.Result
import com.callaria.superclass.pay.data.HasOrderData
import retrofit2.http.GET

interface StudyCenterOrderService {
    /**
     * 查看用户是否有订单
     */
    @GET("/v1/user_experience/common/hasOrder")
    suspend fun hasOrder(): Result<HasOrderData>
}
