/*
 * A list row holding the followed count and its limit; content matches only when both counts
 * match, while item identity compares just the item type.
 */
package com.valdenix.cmstemplate.data

data class FollowedExerciseTopicTitleUiState(
    val followedCount: Int,
    val maxFollowableCount: Int,
    override val itemType: EditExerciseTopicItemType = EditExerciseTopicItemType.FollowedTitle
) : EditExerciseTopicItem {
    override fun isContentSameTo(other: EditExerciseTopicItem): Boolean {
        return other is FollowedExerciseTopicTitleUiState
                && followedCount == other.followedCount
                && maxFollowableCount == other.maxFollowableCount
    }

    override fun isItemSameTo(other: EditExerciseTopicItem): Boolean {
        return itemType == other.itemType
    }
}
