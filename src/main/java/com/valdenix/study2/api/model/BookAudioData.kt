/*
 * Holds one book's audio resource response. A Moshi-generated adapter decodes it, reading each
 * field from the key in its @Json name.
 */
package com.valdenix.study2.api.model

import com.valdenix.cmstemplate.api.model.Grade
import com.valdenix.cmstemplate.api.model.SubjectInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookAudioData(
        @Json(name = "list")
        val audioList: List<BookAudioItemData> = listOf(),
        @Json(name = "bookName")
        val bookName: String = "",
        @Json(name = "coverUrl")
        val coverUrl: String = "",
        @Json(name = "bookId")
        val bookId: String = "",
        @Json(name = "gradeList")
        val gradeList: List<Grade> = listOf<Grade>(),
        @Json(name = "subjectInfo")
        val subjectInfo: SubjectInfo = SubjectInfo()
)
