/*
 * Maps numeric JSON codes to exam-state constants through their @Json names, using Moshi's
 * standard enum handling rather than a generated adapter. The fallback value -1 is UNKNOWN's JSON
 * name.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 学生与单个考试相关的业务状态
 */
@EnumFallback(originType = EnumRawType.Int, fallbackValue = "-1")
@JsonClass(generateAdapter = false)
enum class UserExamStatusEnum {
    /**
     * 未知，无法识别的值回退到此项
     */
    @Json(name = "-1")
    UNKNOWN,

    @Json(name = "11")
    SUBSCRIBE_START,

    @Json(name = "12")
    EXAM_END,

    @Json(name = "21")
    SUBSCRIBE,

    @Json(name = "22")
    ENTER_EXAM,

    @Json(name = "23")
    CONTINUE_EXAM,
}
