/*
 * Holds the diff callback for EditExerciseTopicAdapter, which hands both the identity check and
 * the content check to the items' own isItemSameTo and isContentSameTo.
 */
package com.valdenix.cmstemplate.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valdenix.cmstemplate.data.EditExerciseTopicItem

/**
 * There is no getChangePayload override, so changed rows get a full bind.
 */
internal val diffItemCallback = object : DiffUtil.ItemCallback<EditExerciseTopicItem>() {
    override fun areItemsTheSame(
        oldItem: EditExerciseTopicItem,
        newItem: EditExerciseTopicItem
    ): Boolean {
        return oldItem.isItemSameTo(newItem)
    }


    override fun areContentsTheSame(
        oldItem: EditExerciseTopicItem,
        newItem: EditExerciseTopicItem
    ): Boolean {
        return oldItem.isContentSameTo(newItem)
    }
}
