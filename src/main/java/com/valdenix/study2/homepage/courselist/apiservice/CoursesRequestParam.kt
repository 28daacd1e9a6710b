/*
 * Builds the request body for the user's class list: Moshi writes each field under its @Json name,
 * and callers set only the filters they need while the rest keep their defaults.
 */
package com.valdenix.study2.homepage.courselist.apiservice

import com.valdenix.study2.homepage.courselist.CourseSortType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi uses a generated adapter for this class instead of
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class CoursesRequestParam(
        /**
         * 排序
         */
        @Json(name = "sortType")
        val sortType: Int = CourseSortType.COMPREHENSIVE.type,
        /**
         * 班型过滤
         */
        @Json(name = "clazzType")
        val clazzType: Int = 0,
        /**
         * 班型状态过滤
         */
        @Json(name = "clazzStatus") val clazzStatus: Int = 0,
        /**
         * 科目过滤
         */
        @Json(name = "subjectId") val subjectId: Int = 0,
        /**
         * 大科目过滤
         */
        @Json(name = "masterSubjectId") val masterSubjectId: String = "",
        /**
         * 页码
         */
        @Json(name = "pageNum") val pageNum: Int = DEFAULT_PAGE_NUM,
        /**
         * 平台类型
         */
        @Json(name = "platformType") val platformType: Int = 2
) {
    companion object {
        /**
         * A request starts from page 1 unless pageNum is given.
         */
        const val DEFAULT_PAGE_NUM = 1
    }
}
