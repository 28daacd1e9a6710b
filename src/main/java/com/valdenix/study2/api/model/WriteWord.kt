/*
 * Moshi model for a word with id, text and correction positions, each defaulting when absent.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WriteWord(
  @Json(name = "id")
  val id: Int = 0,
  @Json(name = "content")
  val content: String = "",
  @Json(name = "questionLocation")
  val positionList: List<CorrectPosition> = emptyList()
)
