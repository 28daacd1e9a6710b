/*
 * A join response of three strings, each empty by default, read and written by Moshi through
 * JoinRtcResponseJsonAdapter.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JoinRtcResponse(
    val startTime: String = "",
    val roomId: String = "",
    val agentId: String = ""
)
