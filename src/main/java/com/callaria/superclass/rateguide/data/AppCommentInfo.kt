/*
 * Holds five text fields read from JSON, each defaulting to an empty string when its key is
 * absent, and is Serializable so instances can travel through Java serialization.
 */
package com.callaria.superclass.rateguide.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * With this annotation, Moshi uses AppCommentInfoJsonAdapter for this class instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class AppCommentInfo constructor(
        @Json(name = "firstTitle")
        val firstTitle: String = "",
        @Json(name = "secondTitle")
        val secondTitle: String = "",
        @Json(name = "commentButton")
        val commentButton: String = "",
        @Json(name = "suggestButton")
        val suggestButton: String = "",
        @Json(name = "feedBackScheme")
        val feedBackScheme: String = "",
) : Serializable
