/*
 * Declares the two Retrofit POST endpoints for red envelopes. Both are suspend calls that send a
 * caller-built map as the request body and wrap the reply in Result.
 */
package com.callaria.superclass.redenvelope.api

import androidx.annotation.NonNull
import com.callaria.superclass.network.retrofit.Result
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

interface RedEnvelopeService {
    /**
     * 检查红包信息
     */
    @POST("/live/uc/student/checkRedEnvelope")
    @JvmSuppressWildcards
    suspend fun checkRedEnvelope(@Body @NonNull params: Map<String, Any>): Result<RedEnvelopeCheckResult>

    /**
     * 申请红包
     */
    @POST("/live/uc/student/applyRedEvelope")
    @JvmSuppressWildcards
    suspend fun getRedEnvelope(@Body @NonNull params: Map<String, Any>): Result<RedEnvelopeResult>
}
