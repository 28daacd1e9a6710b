/*
 * Maps an eight-key JSON object to an immutable value through a Moshi generated adapter; each
 * property has a default, which applies when its key is absent from the JSON.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchTeacher(
    @Json(name = "avatarUrl") val avatarUrl: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "htmlName") val htmlName: String = "",
    @Json(name = "number") val number: Long = 0L,
    @Json(name = "exMsg") val exMsg: String = "",
    @Json(name = "detailUrl") val detailUrl: String = "",
    @Json(name = "isFollowed") val isFollowed: Boolean = false,
    @Json(name = "displayCareButton") val displayCareButton: Boolean = true
)
