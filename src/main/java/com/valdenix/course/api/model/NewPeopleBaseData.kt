package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so missing keys yield empty strings and false.
 */
@JsonClass(generateAdapter = true)
open class NewPeopleBaseData(
    @Json(name = "moduleCode")
    val moduleCode: String = "",

    @Json(name = "moduleName")
    val moduleName: String = "",

    @Json(name = "skipUrl")
    val skipUrl: String = "",

    @Json(name = "isClick")
    val isClick: Boolean = false,
)
