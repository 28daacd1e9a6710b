/*
 * Singleton list entry shown when all followable topics are already followed; it holds no data, so
 * both diff checks only compare item types.
 */
package com.valdenix.cmstemplate.data

object AllFollowableTopicsFollowedHint : EditExerciseTopicItem {

    override val itemType: EditExerciseTopicItemType
        get() = EditExerciseTopicItemType.AllFollowableTopicsFollowed

    override fun isContentSameTo(other: EditExerciseTopicItem): Boolean {
        return itemType == other.itemType
    }

    override fun isItemSameTo(other: EditExerciseTopicItem): Boolean {
        return isContentSameTo(other)
    }
}
