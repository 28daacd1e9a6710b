/*
 * Singleton spacer row with no data of its own, so it matches any item of the same type for both
 * identity and content.
 */
package com.valdenix.cmstemplate.data

object FollowableHeaderSpace : EditExerciseTopicItem {
    override val itemType: EditExerciseTopicItemType
        get() = EditExerciseTopicItemType.FollowableHeaderSpace

    override fun isContentSameTo(other: EditExerciseTopicItem): Boolean {
        return this.itemType == other.itemType
    }

    override fun isItemSameTo(other: EditExerciseTopicItem): Boolean {
        return this.isContentSameTo(other)
    }
}
