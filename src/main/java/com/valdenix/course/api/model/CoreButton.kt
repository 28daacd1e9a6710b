/*
 * Describes a product button with six JSON fields, each defaulted, so missing fields still yield
 * an instance.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoreButton(
    @Json(name = "productNumber")
    val productNumber: String = "",
    @Json(name = "status")
    val status: Int = 0,
    @Json(name = "saleStatus")
    val saleStatus: Int = 0,
    @Json(name = "courseType")
    val courseType: Int = 0,
    @Json(name = "productType")
    val productType: Int = 0,
    @Json(name = "price")
    val price: Int = 0
)
