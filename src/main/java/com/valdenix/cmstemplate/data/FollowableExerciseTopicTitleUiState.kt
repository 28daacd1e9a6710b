/*
 * Row state for a strip of followable subject tabs, holding the tabs, a selection callback and the
 * selected index.
 */
package com.valdenix.cmstemplate.data

data class FollowableExerciseTopicTitleUiState(
    val followableTabs: List<FollowableTabUiState>,
    val onSubjectSelected: (subjectId: String, position: Int) -> Unit,
    val selectedTabPosition: Int = 0,
    override val itemType: EditExerciseTopicItemType = EditExerciseTopicItemType.FollowableTitle
) : EditExerciseTopicItem {
    /**
     * Only the selected position is compared; the tab list and the callback are not.
     */
    override fun isContentSameTo(other: EditExerciseTopicItem): Boolean {
        if (other !is FollowableExerciseTopicTitleUiState) {
            return false
        }
        return this.selectedTabPosition == other.selectedTabPosition
    }

    /**
     * Identity is by item type alone, so any two title rows count as the same item.
     */
    override fun isItemSameTo(other: EditExerciseTopicItem): Boolean {
        return this.itemType == other.itemType
    }
}
