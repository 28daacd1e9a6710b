/*
 * Groups lesson, class and user identifiers, each nullable and defaulting to an empty string.
 */
package com.callaria.superclass.live.playback.request.chapter.model

data class ChapterRequest(
    val lessonNumber: String? = "",
    val clazzNumber: String? ="",
    val userId: String? =""
)
