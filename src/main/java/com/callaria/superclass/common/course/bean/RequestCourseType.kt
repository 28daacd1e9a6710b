/*
 * Maps course-type request codes to enum constants; each @Json name equals the constant's value,
 * e.g. COURSE_TYPE_RECOMMEND reads as "34" and holds 34.
 */
package com.callaria.superclass.common.course.bean

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@EnumFallback(fallbackValue = "3", originType = EnumRawType.Int)
enum class RequestCourseType(val value: Int) {
    @Json(name = "1")
    COURSE_TYPE_ALL(1),

    @Json(name = "2")
    COURSE_TYPE_PUBLIC(2),

    @Json(name = "3")
    COURSE_TYPE_GOOD_COURSE(3),

    @Json(name = "4")
    COURSE_TYPE_LIVE_PUBLIC(4),

    @Json(name = "5")
    COURSE_TYPE_PLANER(5),

    @Json(name = "34")
    COURSE_TYPE_RECOMMEND(34),

    @Json(name = "13")
    STUDY_PAGE_FREE_COURSE(13),

    @Json(name = "14")
    STUDY_PAGE_FREE_COURSE_NEW(14)

}
