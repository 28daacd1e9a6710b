/*
 * Describes a label by its name and hex color text, both defaulting to empty strings for JSON
 * decoding.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CorrectLabel(
    /** 标签名称 */
    @Json(name = "name") val name: String = "",
    /**
     * RGB 16进制标签颜色
     */
    @Json(name = "colorHex") val colorHex: String = ""
)
