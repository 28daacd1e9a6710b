package com.valdenix.study2.newhomepage.bean

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@EnumFallback(fallbackValue = "none", originType = EnumRawType.String)
@JsonClass(generateAdapter = false)
enum class StudyCenterModuleCodeEnum(private val value: String) {
  @Json(name = "none")
  NONE("none"),

  @Json(name = "today_learning_recommend")
  SECTION_CODE_RECOMMEND("today_learning_recommend"),

  @Json(name = "today_learning_goal")
  SECTION_CODE_GOAL("today_learning_goal"),

  @Json(name = "study_plan")
  SECTION_CODE_PLAN("study_plan"),

  @Json(name = "study_clazz_list")
  SECTION_CODE_CLAZZ_LIST("study_clazz_list"),

  @Json(name = "navi_bar")
  SECTION_NAVI("navi_bar");

  fun getModuleCode(): String = value

  /** The same code in property form (callers read both); the JVM getter is renamed so it does not clash with getModuleCode(). */
  val moduleCode: String
    @JvmName("moduleCodeValue") get() = value

  // 利用 ordinal的特性实现viewType
  fun getViewType(): Int {
    return ordinal
  }

  /** getViewType() in property form; the JVM getter is renamed so the two do not clash. */
  val viewType: Int
    @JvmName("viewTypeValue") get() = ordinal
}
