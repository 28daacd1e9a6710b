/*
 * A category record that Moshi maps from JSON and that can be passed as a Parcelable. isSelected
 * sits outside the constructor, so Parcelize, equals and copy ignore it.
 */
package com.valdenix.subject.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class JiaoYanSubject(

  @Json(name = "jiaoyanCategoryId")
  val jiaoYanCategoryId: Int = 0,

  @Json(name = "jiaoyanCategoryName")
  val jiaoYanCategoryName: String = ""
) : Parcelable {

  var isSelected: Boolean = false
}
