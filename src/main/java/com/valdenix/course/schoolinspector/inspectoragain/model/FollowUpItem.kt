/*
 * Holds one follow-up text; its item field has no default.
 */
package com.valdenix.course.schoolinspector.inspectoragain.model

import androidx.annotation.Keep

@Keep
data class FollowUpItem(
    val item: String,
)
