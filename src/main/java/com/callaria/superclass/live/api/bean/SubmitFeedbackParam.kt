/*
 * Holds one feedback submission as a Moshi-serializable object, where each property is written
 * under the JSON key given in its @Json annotation, with a nested UseFeedBackParam object plus
 * plain string fields.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's codegen builds the adapter at compile time. Because every property has a default, a
 * missing key decodes to an empty string or a new UseFeedBackParam. All properties are var, so an
 * instance can start empty and be filled in later.
 */
@JsonClass(generateAdapter = true)
data class SubmitFeedbackParam(
    @Json(name = "useFeedBack") var useFeedBack: UseFeedBackParam = UseFeedBackParam(),
    @Json(name = "feedBackContent") var feedBackContent: String = "",
    @Json(name = "partnerId") var partnerId: String = "",
    @Json(name = "userName") var userName: String = "",
    @Json(name = "userNumber") var userNumber: String = "",
    @Json(name = "telephone") var telephone: String = "",
    @Json(name = "roomId") var roomId: String = "",
    @Json(name = "clazzLessonName") var clazzLessonName: String = "",
    @Json(name = "liveType") var liveType: String = "",
    @Json(name = "deviceVersion") var deviceVersion: String = "",
    @Json(name = "os") var os: String = "",
    @Json(name = "appVersion") var appVersion: String = "",
    @Json(name = "clazzLessonNumber") var clazzLessonNumber: String = "",
    @Json(name = "roomType") var roomType: String = "",
    @Json(name = "selfStudyRoom") var selfStudyRoom: String = "",
    @Json(name = "hermesType") var hermesType: String = "",
    @Json(name = "layoutType") var layoutType: String = ""
)
