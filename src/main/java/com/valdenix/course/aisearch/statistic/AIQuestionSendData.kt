package com.valdenix.course.aisearch.statistic

/**
 * 需要带入当前卡片类型、当前会话 ID
 */
data class AIQuestionSendData (
    var cardtype: Int = 0,
    var sessionid: String = "",
    var aitool: Int? = null,
    var issug: Int? = 0
) {}
