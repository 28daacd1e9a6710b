/*
 * Declares the endpoint that a student posts to when applying for a red packet, with a free-form
 * map as the body.
 */
package com.callaria.superclass.redpacket.flow.api

import androidx.annotation.NonNull

import com.callaria.superclass.network.retrofit.Result
import com.callaria.superclass.redpacket.common.RedPacketResult

import kotlin.jvm.JvmSuppressWildcards

import retrofit2.http.Body
import retrofit2.http.POST

interface RedPacketService {

    // 学生申请红包
    @POST("/live/uc/student/applyRedEvelope")
    suspend fun studentApplyRedPacket(@NonNull @Body params: Map<String, @JvmSuppressWildcards Any>): Result<RedPacketResult>

}
