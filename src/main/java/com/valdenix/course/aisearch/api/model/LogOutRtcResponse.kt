/*
 * Carries one sessionId string, empty by default, which Moshi reads and writes.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LogOutRtcResponse(
        val sessionId: String = "",
)
