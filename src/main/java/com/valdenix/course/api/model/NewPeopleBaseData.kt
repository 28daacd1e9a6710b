/*
 * Declares an open model with four JSON-named properties, each defaulting to an empty string or
 * false when omitted.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class NewPeopleBaseData(
    @Json(name = "moduleCode")
    open val moduleCode: String = "",

    @Json(name = "moduleName")
    open val moduleName: String = "",

    @Json(name = "skipUrl")
    open val skipUrl: String = "",

    @Json(name = "isClick")
    open val isClick: Boolean = false,
)
