/*
 * Pairs a process id with its play progress, which JSON carries under the key progress.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ProgressDetail(
  @Json(name = "processId")
  val processId: String,
  @Json(name = "progress")
  val playProgress: Int
)
