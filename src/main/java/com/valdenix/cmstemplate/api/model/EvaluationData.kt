/*
 * Describes one evaluation package entry from the API. All fields default to zero or to an empty
 * string when their key is absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvaluationData(
    @Json(name = "packageId") val packageId: Long = 0L, // 测评包id
    @Json(name = "examName") val examName: String = "", // 测评包名字
    @Json(name = "picture") val picture: String = "", // 图片
    @Json(name = "jumpUrl") val jumpUrl: String = "", // 跳转url
    @Json(name = "testCount") val testCount: Long = 0L,
)
