/*
 * Holds one lesson entry of a chapter playback list, filled by Gson from JSON, with each property
 * bound to the key named in its SerializedName annotation, so videoType is read from
 * "menuPlayType". Every property is nullable, so callers must handle null for each value.
 */
package com.callaria.superclass.live.playback.request.chapter.model

import com.google.gson.annotations.SerializedName

/**
 * Several String fields default to "" and clazzLessonType to 0, but the other parameters have no
 * default, so Kotlin callers must pass them. For the same reason there is no no-arg constructor,
 * and Gson creates instances without running this one, so a key missing from the JSON leaves its
 * field null rather than the default.
 */
data class LessBaseVO constructor(
    @SerializedName("clazzLessonNumber")
    val clazzLessonNumber: String? = "",
    @SerializedName("clazzLessonName")
    val clazzLessonName:  String? = "",
    @SerializedName("lessonStartTimeDesc")
    val lessonStartTimeDesc: String? = "",
    @SerializedName("timeInternalDesc")
    val timeInternalDesc:  String? = "",
    @SerializedName("clazzLessonTagType")
    val clazzLessonTagType: Int?,
    @SerializedName("clazzLessonTagDesc")
    val clazzLessonTagDesc: String? = "",
    @SerializedName("playbackWatchProgress")
    val playbackWatchProgress: String? = "",
    @SerializedName("clazzLessonType")
    val clazzLessonType: Int? = 0,
    @SerializedName("playBackReady")
    val playBackReady : Boolean?,  //是否可播放
    @SerializedName("roomType")
    val roomType : Int?,
    @SerializedName("menuPlayType")
    val videoType : Int?,//菜单播放类型
    @SerializedName("totalDuration")
    val totalDuration : Long?, //总时长
    @SerializedName("watchOffsetDuration")
    val watchOffsetDuration : Long?, //已观看时长
    @SerializedName("isCurrentLesson")
    val isCurrentLesson : Boolean?,   //是否是当前课
    @SerializedName("sessionId")
    val sessionId : Int?
)
