/*
 * Holds one exercise topic row, with display text, follow state and optional click callbacks, and
 * defines how two rows are compared, first by identity and then by content.
 */
package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.SubjectLevelInfo

data class ExerciseTopicItemUiState(
    val subjectId: String,
    val parentSubjectId: String,
    val title: String,
    val extraDesc: String,
    val subExtraDesc: String,
    val targetScheme: String,
    val isEdit: Boolean,
    val isFollowed: Boolean,
    val actionIconAlpha: Float,
    val subjectLevelInfo: SubjectLevelInfo,
    val onActionClick: ((ExerciseTopicItemUiState) -> Unit)?,
    val onItemClick: ((ExerciseTopicItemUiState) -> Unit)?,
    override val itemType: EditExerciseTopicItemType = EditExerciseTopicItemType.ExerciseTopicItem,
): EditExerciseTopicItem {

    /**
     * Identity rests on subjectId alone, and an item of any other type never matches.
     */
    override fun isItemSameTo(other: EditExerciseTopicItem): Boolean {
        return other is ExerciseTopicItemUiState &&
                (subjectId == other.subjectId)
    }

    /**
     * Content counts as equal whenever isFollowed matches, even if the title, descriptions, icon
     * alpha or edit mode differ.
     */
    override fun isContentSameTo(other: EditExerciseTopicItem): Boolean {
        return other is ExerciseTopicItemUiState && isFollowed == other.isFollowed
    }
}
