/*
 * Holds five JSON fields, three mutable longs and two read-only strings, each with a default so
 * that any key may be absent.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataDetail (
        @Json(name = "comment")
        var comment: Long = 0,

        @Json(name = "like")
        var like: Long = 0,

        @Json(name = "collectNumber")
        var collectNumber: Long = 0,

        @Json(name = "read")
        val read: String = "",

       @Json(name = "shareNumber")
        val shareNumber: String = "")
