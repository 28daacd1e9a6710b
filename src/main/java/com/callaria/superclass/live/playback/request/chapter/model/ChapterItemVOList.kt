/*
 * Pairs a chapter's header with its lesson list; both are nullable, so callers must check before
 * use.
 */
package com.callaria.superclass.live.playback.request.chapter.model

import com.google.gson.annotations.SerializedName

data class ChapterItemVOList(
    @SerializedName("chapterBaseVO")
    val chapterBaseVO:ChapterBaseVO?,
    @SerializedName("lessonBaseVOList")
    val lessonBaseVOList:List<LessBaseVO>?
)
