/*
 * Holds an identity ID, a grade ID and a list of interested subjects; Moshi generates its adapter,
 * and absent keys take the declared defaults.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubjectsInterestedBean(
    /**
     * 身份ID
     */
    @Json(name = "identityId")
    val identityId: String = "",
    /**
     * 年级ID
     */
    @Json(name = "gradeId")
    val gradeId: String = "",
    /**
     * 感兴趣的科目
     */
    @Json(name = "subjects")
    val subjects: List<Subject> = emptyList(),
)
