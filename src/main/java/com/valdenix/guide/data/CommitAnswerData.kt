/*
 * Request body for GuideApiService's answer commits; its answers list stays mutable after
 * construction.
 */
package com.valdenix.guide.data

data class CommitAnswerData(
    val answers: MutableList<Answer> = mutableListOf(),
    val over: Boolean = false,
    val setId: String?,
    var isDefaultSubjects: Boolean = false,
    val isLearnGuide: Boolean = false,
)
