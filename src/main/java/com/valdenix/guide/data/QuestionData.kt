/*
 * Immutable question-set snapshot in which every field has a default, so QuestionData() yields an
 * unfinished set with zero counts, blank strings and no items.
 */
package com.valdenix.guide.data

data class QuestionData(
    val done: Boolean = false,
    val name: String = "",
    val questionItems: List<QuestionItem> = emptyList<QuestionItem>(),
    val setId: String = "",
    val total: Int = 0,
    val current: Int = 0,
    val formNumber: Int = 0,
    val version: String = "",
    val optionType: Int = 0,
    val source: String = "",
    val aiAssistantVO: AiAssistantVO = AiAssistantVO(),
    val skipUrl: String = "",
    val greetings: Greetings = Greetings()
)
