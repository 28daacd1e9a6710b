/*
 * Holds mutable display and send state for an AI search module in one Moshi-serializable data
 * class, with a default for every property so that an instance can be built with no arguments.
 */
package com.valdenix.course.aisearch.api.model

import com.valdenix.course.aisearch.stream.SendMessageType
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's JSON adapter at build time, and a property absent from the JSON
 * keeps its default here. sendMessageType holds the plain Int type value from SendMessageType
 * rather than the SendMessageType value itself, and defaults to that of NONE.
 */
@JsonClass(generateAdapter = true)
data class AISearchModuleLocalData(
    var hasMore: Boolean = false,
    var loading: Boolean = false,
    var sendStatus: MessageSendStatus = MessageSendStatus.NONE,
    var shouldPlayTypewriterAnim: Boolean = true,
    var isLastItem: Boolean = false,
    var sendMessageType: Int = SendMessageType.NONE.type,
    var questions: List<QuestionItemModel> = listOf(),
    var needCheckThinkingTitle: Boolean = false,
    var markedBitmapPath: String = "",
    var showUnderLine: Boolean = false,
    var isGenerating: Boolean = false,
    var wantSelectText: Boolean = false,
    var isLastAITextCard: Boolean = false,
    var fromSUG: Boolean = false,
    var currentPageIndex: Int = 0,
    var previewImageSrc: String = "",
    var bottomText: String = "",
    var addTime: Long = 0,
    var supportLongPress: Boolean = true,
    var supportTextSelectable: Boolean = false,
    var ignoreReqRiskCheck: Boolean = false,
    var contentId: String = ""
)
