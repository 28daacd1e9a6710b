/*
 * Gson-mapped reply type and status, where status defaults to -1 rather than 0.
 */
package com.ixtavan.syrabex.course.data

import com.google.gson.annotations.SerializedName

data class LiveLoopInfo(
    @SerializedName("replyType")
    val replyType: Int = 0,
    @SerializedName("status")
    val status: Int = -1,
)
