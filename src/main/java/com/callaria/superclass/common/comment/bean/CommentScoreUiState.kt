/*
 * Moshi-mapped state for one score option, holding its name and value, two icon values, whether it
 * is selected, its tags and the hasCommentEdit flag.
 */
package com.callaria.superclass.common.comment.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentScoreUiState(
    @Json(name = "scoreName") var scoreName: String = "",
    @Json(name = "score") var score: Int = 0,
    @Json(name = "selectedScoreIcon") var selectedScoreIcon: Int = -1,
    @Json(name = "normalScoreIcon") var normalScoreIcon: Int = -1,
    @Json(name = "isSelected") var isSelected: Boolean = false,
    @Json(name = "tagList") var tagList: List<CommentTagUiState> = emptyList(),
    @Json(name = "hasCommentEdit") var hasCommentEdit: Boolean = false
)
