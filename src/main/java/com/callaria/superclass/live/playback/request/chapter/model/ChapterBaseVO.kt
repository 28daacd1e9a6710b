/*
 * Holds one chapter's display fields, each mapped to its JSON key by Gson's SerializedName; all
 * are nullable, so an explicit JSON null can replace the defaults.
 */
package com.callaria.superclass.live.playback.request.chapter.model

import com.google.gson.annotations.SerializedName

data class ChapterBaseVO(
    @SerializedName("chapterNumber")
    val chapterNumber: String? = "",
    @SerializedName("clazzLessonTagDesc")
    val clazzLessonTagDesc: String? = "",
    @SerializedName("chapterTagDesc")
    val chapterTagDesc: String? = "",
    @SerializedName("chapterName")
    val chapterName: String? = "",
    @SerializedName("isCurrentChapter")
    val isCurrentChapter: Boolean? = false
)
