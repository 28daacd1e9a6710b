/*
 * Holds everything a course comment dialog shows and collects in one JSON-serializable object: its
 * texts, limits, score options, coin settings and an extra string map. Identifier fields are
 * read-only, while display texts, limits, coins and the map can be changed after the object is
 * built.
 */
package com.callaria.superclass.common.comment.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter at compile time. A key missing from the JSON leaves that
 * property at its Kotlin default, such as an empty string, zero, -1 for pageSource, or a new
 * insertion-ordered map.
 */
@JsonClass(generateAdapter = true)
data class CourseCommentDialogUiState(
    @Json(name = "dialogTitle")
    var dialogTitle: String = "",
    @Json(name = "evaluateId")
    val evaluateId: String = "",
    @Json(name = "commentId")
    val commentId: String = "",
    @Json(name = "customParams")
    val customParams: CommentSefParam? = null,
    @Json(name = "lessonNumber")
    val lessonNumber: String = "",
    @Json(name = "clazzNumber")
    val clazzNumber: String = "",
    @Json(name = "markNumber")
    val markNumber: String = "",
    @Json(name = "commentType")
    val commentType: Int = 1,
    @Json(name = "questionTitle")
    var questionTitle: String = "",
    @Json(name = "questionDes")
    var questionDes: String = "",
    @Json(name = "subTitleIcon")
    var subTitleIcon: String = "",
    @Json(name = "confirmText")
    var confirmText: String = "确认提交",
    @Json(name = "editHint")
    var editHint: String = "",
    @Json(name = "maxTextSize")
    var maxTextSize: Int = 0,
    @Json(name = "maxCoinSize")
    var maxCoinSize: Int = 0,
    @Json(name = "hasCoinSwitch")
    var hasCoinSwitch: Boolean = false,
    @Json(name = "scoreList")
    var scoreList: List<CommentScoreUiState> = emptyList(),
    @Json(name = "coinFinalText")
    var coinFinalText: String = "",
    @Json(name = "coinChangeText")
    var coinChangeText: String = "",
    @Json(name = "pageSource")
    var pageSource: Int = -1,

    @Json(name = "coins")
    var coins: Int = 0,
    @Json(name = "sefHubbleMap")
    var sefHubbleMap: MutableMap<String, String> = linkedMapOf(),
)
