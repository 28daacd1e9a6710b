/*
 * Holds one user's exam entry as decoded by a Moshi-generated adapter, with each JSON key named
 * explicitly. Every property has a default, so a missing key yields an empty list, an empty
 * string, zero or a new UserExamStatus.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserExamInfo(
        @Json(name = "avatarList") val avatarList: List<String> = emptyList(),
        @Json(name = "blockTime") val blockTime: Long = 0L,
        @Json(name = "endTime") val endTime: Long = 0L,
        @Json(name = "examName") val examName: String = "",
        @Json(name = "examNumber") val examNumber: String = "",
        @Json(name = "link") val link: String = "",
        @Json(name = "testCount") val testCount: Long = 0L,
        @Json(name = "registrationStartTime") val registrationStartTime: Long = 0L,
        @Json(name = "startTime") val startTime: Long = 0L,
        @Json(name = "totalTime") val totalTime: Long = 0L,
        @Json(name = "userExamStatus") val userExamStatus: UserExamStatus = UserExamStatus(),
        @Json(name = "lastCategoryId") val lastCategoryId: String = "",
        var timesOffset: Long = 0L)
