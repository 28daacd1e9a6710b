/*
 * Holds two string fields that Moshi serializes under the keys qrcodeId and equityNumber.
 */
package com.valdenix.study2.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CorrectionTimesParam(

        @Json(name = "qrcodeId")
        val qrcodeId: String,
        @Json(name = "equityNumber")
        val equityNumber: String
)
