/*
 * One answered item; CommitAnswerData gathers these in its answers list.
 */
package com.valdenix.guide.data

data class Answer(
    val itemId: String?,
    val itemCode: String?,
    val options: List<Option> = emptyList(),
    val isDefaultCode: Boolean = false // 是否是默认题
)
