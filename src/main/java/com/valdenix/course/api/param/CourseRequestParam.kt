/*
 * Holds the course-list request body sent as JSON. Every field has a default, so callers set only
 * what differs. The area field defaults to the top-level area property, which joins the local
 * province and city ids.
 */
package com.valdenix.course.api.param

import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.course.bean.RequestCourseType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.callaria.superclass.common.account.localCityId
import com.callaria.superclass.common.account.localProvinceId

@JsonClass(generateAdapter = true)
data class CourseRequestParam(
    @Json (name = "type")
    val type: Int = RequestCourseType.COURSE_TYPE_GOOD_COURSE.value,

    @Json (name = "subjectIds")
    val subjectIds: List<Int> = emptyList(),

    @Json (name = "pageSize")
    val pageSize: Int = DEFAULT_PAGE_NUM,

    @Json (name = "lastClazzId")
    val lastClazzId: String = "",

    @Json (name = "area")
    val area: String = com.valdenix.course.api.param.area,

    @Json (name = "adsenseId")
    val adsenseId: Int = 0,

    @Json (name = "gradeId")
    val gradeId: Int = localGradeId
) {
    companion object {
        /**
         * Default for pageSize when the caller gives none.
         */
        const val DEFAULT_PAGE_NUM = 20
    }
}

/**
 * Recomputed on every read, so it follows the current local ids; province 11 with city 1101 gives
 * "11,1101".
 */
val area: String
    get() = localProvinceId.toString() + "," + localCityId
