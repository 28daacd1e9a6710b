/*
 * Holds a MasterTeacher list and a signup source string, each defaulting to empty when its JSON
 * key is absent.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.collections.emptyList

@JsonClass(generateAdapter = true)
data class TeacherCardModuleData(
  @Json(name = "masterTeacher")
  val masterTeacher: List<MasterTeacher> = emptyList(),
  @Json(name = "signupSource")
  val signupSource: String = ""
)
