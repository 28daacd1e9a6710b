/*
 * Groups a content string with its reference and follow-up lists, all defaulting to empty.
 */
package com.valdenix.course.schoolinspector.inspectoragain.model

import androidx.annotation.Keep

@Keep
data class InspectorAgainModel(
    val content: String = "",
    val references: List<ReferencesItem> = emptyList(),
    val followUps: List<FollowUpItem> = emptyList()
)
