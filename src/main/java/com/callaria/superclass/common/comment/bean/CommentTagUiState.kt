/*
 * Holds one comment tag's label and selected state as mutable fields, with Moshi mapping each to a
 * same-named JSON key.
 */
package com.callaria.superclass.common.comment.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentTagUiState(
    @Json(name = "tagName") var tagName:String = "",
    @Json(name = "isSelected") var isSelected:Boolean = false
)
