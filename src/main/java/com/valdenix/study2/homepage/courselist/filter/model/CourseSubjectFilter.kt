/*
 * A Moshi-serializable subject entry for the course-list filter. It reports its own subjectId as
 * the display id but shows the master subject's name whenever that name is not blank.
 */
package com.valdenix.study2.homepage.courselist.filter.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseSubjectFilter(
    @Json(name = "subjectName")
    val subjectName: String = "",
    @Json(name = "subjectId")
    val subjectId: Int = 0,
    @Json(name = "masterSubjectId")
    val masterSubjectId: Int = 0,
    @Json(name = "masterSubjectName")
    val masterSubjectName: String = "",
): ICourseFilterItem {
    override fun displayName(): String {
        // Example: subjectName "Algebra" with masterSubjectName "" displays "Algebra". A non-blank
        // master name replaces it, and so does one that is only spaces.
        return if (masterSubjectName.isBlank()) subjectName else masterSubjectName
    }

    override fun displayId(): Int {
        return subjectId
    }

    override fun subId(): Int {
        return masterSubjectId
    }

    override fun subName(): String {
        return masterSubjectName
    }
}
