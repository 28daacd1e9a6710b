/*
 * Pairs a subject id with its display name for one tab.
 */
package com.valdenix.cmstemplate.data

data class FollowableTabUiState(
    val subjectId: String,
    val subjectName: String
)
