/*
 * Holds a list of Category entries, a title, a subtitle and a string-to-string prompt map, and
 * every property defaults to empty when its key is missing.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubjectsBean(
  @Json(name = "subjects") val subjects: List<Category> = listOf(),
  @Json(name = "title") val title: String = "",
  @Json(name = "subTitle") val subTitle: String = "",
  @Json(name = "subjectSelectedPrompt") val subjectSelectedPrompt: MutableMap<String, String> = mutableMapOf()
)
