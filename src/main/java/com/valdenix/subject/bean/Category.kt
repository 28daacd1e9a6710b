/*
 * Holds a subject category with an id, a name, an icon and two lists; every property has a
 * default, so a JSON object may omit any key.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
  @Json(name = "subjectId")
  val subjectId: Long = 0L,
  @Json(name = "name")
  val name: String = "",
  @Json(name = "icon")
  val icon: String = "",
  @Json(name = "subSubjects")
  var subSubjects: List<Subject> = emptyList(),
  @Json(name = "identityGradeRelationList")
  var identityGradeRelationList: List<IdentityGradeRelationModel> = emptyList()
)
