/*
 * Holds a mutable label and count, both strings that default to empty.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudentCommentItemModel(

    var label: String = "",

    var count: String = ""
)
