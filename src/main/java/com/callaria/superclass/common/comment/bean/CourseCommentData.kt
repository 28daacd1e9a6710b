/*
 * Holds one course comment module for Moshi: display texts, an icon string, score emoji entries, a
 * text-box object, two ids and a coin count, each defaulting to empty or zero.
 */
package com.callaria.superclass.common.comment.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key for commentTextBoxVO starts with a capital C, so a lowercase key is not mapped to
 * it.
 */
@JsonClass(generateAdapter = true)
data class CourseCommentData(
    @Json(name = "moduleName")
    var moduleName: String = "",

    @Json(name = "title")
    var title: String = "",

    @Json(name = "subTitle")
    var subTitle: String = "",

    @Json(name = "subTitleIcon")
    var subTitleIcon: String = "",

    @Json(name = "commentScoreEmojiVOList")
    var commentScoreEmojiVOList: List<CommentScoreEmojiVO> = emptyList(),

    @Json(name = "CommentTextBoxVO")
    var commentTextBoxVO: CommentTextBoxVO = CommentTextBoxVO(),

    @Json(name = "moduleId")
    var moduleId: String = "",

    @Json(name = "commentId")
    var commentId: String = "",

    @Json(name = "coins")
    var coins: Int = 0
)
