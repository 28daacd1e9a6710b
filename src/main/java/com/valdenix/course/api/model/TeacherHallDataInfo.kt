package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One video of the teacher-hall module (HomeModuleData.teacherHallList): cover, title, play/like
 * counts and duration as the server formats them, the subject and teacher it belongs to, and the
 * landing page a click opens. Read through TeacherHallDataInfoJsonAdapter, as the app's Retrofit Moshi has no reflective Kotlin factory.
 */
@JsonClass(generateAdapter = true)
data class TeacherHallDataInfo(
    @Json(name = "videoId") val videoId: String = "",
    @Json(name = "videoName") val videoName: String = "",
    @Json(name = "videoCoverUrl") val videoCoverUrl: String = "",
    @Json(name = "videoDuration") val videoDuration: String = "",
    @Json(name = "baseView") val baseView: String = "",
    @Json(name = "baseStar") val baseStar: String = "",
    @Json(name = "teacherHallLandingPageUrl") val teacherHallLandingPageUrl: String = "",
    @Json(name = "subjectVO") val subjectVO: SubjectVO = SubjectVO(),
    @Json(name = "teacherVO") val teacherVO: TeacherVO = TeacherVO()
)
