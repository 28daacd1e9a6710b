/*
 * Bundles a qrcodeId, integer studyType and reciteType codes, and a paragraph list of integers
 * that Moshi writes as a JSON array.
 */
package com.valdenix.study2.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeakReciteParam(
        @Json(name = "qrcodeId")
        val qrcodeId: String,

        @Json(name = "studyType")
        val studyType: Int,

        @Json(name = "reciteType")
        val reciteType: Int,

        @Json(name = "paragraph")
        val paragraph: List<Int>
)
