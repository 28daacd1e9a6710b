/*
 * Top-level chapter payload: a boolean flag plus a list of chapter groups that may be null.
 */
package com.callaria.superclass.live.playback.request.chapter.model

import com.google.gson.annotations.SerializedName

data class ChapterModel(
    @SerializedName("isChapter")
    val isChapter: Boolean=false,

    @SerializedName("chapterItemVOList")
    val chapterItemVOList:List<ChapterItemVOList>?
)
