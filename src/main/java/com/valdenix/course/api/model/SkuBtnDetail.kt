/*
 * Moshi model for a SKU button: label, bottom info, order URLs, scheme and sign-up button type,
 * each with a default used when its key is absent.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates SkuBtnDetailJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class SkuBtnDetail(
    @Json(name = "buttonDesc")
    val buttonDesc: String = "",
    @Json(name = "bottomInfo")
    val bottomInfo: BottomInfo = BottomInfo(),
    @Json(name = "confirmOrderUrl")
    val confirmOrderUrl: String = "",
    @Json(name = "orderUrlList")
    val orderUrlList: String = "",
    @Json(name = "buttonScheme")
    val buttonScheme: String = "",
    @Json(name = "signUpButtonType")
    val signUpButtonType: Int = 0
)
