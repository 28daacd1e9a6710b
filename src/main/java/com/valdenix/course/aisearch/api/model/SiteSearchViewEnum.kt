/*
 * Names the three search view modes, and each constant's code equals its JSON name. EnumFallback
 * names "none" as the fallback value.
 */
package com.valdenix.course.aisearch.api.model

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * none:不展示 ai_teacher：老师看教学，ai_clazz：系统看班级
 */
@JsonClass(generateAdapter = false)
@EnumFallback(fallbackValue = "none", originType = EnumRawType.String)
enum class SiteSearchViewEnum(val code: String) {
    @Json(name = "none")
    NONE("none"),

    @Json(name = "ai_teacher")
    TEACHER("ai_teacher"),


    @Json(name = "ai_clazz")
    CLAZZ_SYSTEM("ai_clazz"),

   }
