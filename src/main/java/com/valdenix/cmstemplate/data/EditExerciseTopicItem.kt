/*
 * Contract for list rows: a row kind, plus separate checks for same row and same content.
 */
package com.valdenix.cmstemplate.data

interface EditExerciseTopicItem {
    val itemType: EditExerciseTopicItemType

    fun isContentSameTo(other: EditExerciseTopicItem): Boolean

    fun isItemSameTo(other: EditExerciseTopicItem): Boolean
}
