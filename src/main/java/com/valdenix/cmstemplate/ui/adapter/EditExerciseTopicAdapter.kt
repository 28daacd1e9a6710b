/*
 * Lists the items of the exercise-topic edit screen. Each item's itemType.type serves as its view
 * type, which onCreateViewHolder maps to one of five EditViewHolder subclasses, and each holder's
 * bind draws its item.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.valdenix.cmstemplate.data.EditExerciseTopicItem
import com.valdenix.cmstemplate.data.EditExerciseTopicItemType

class EditExerciseTopicAdapter :
    ListAdapter<EditExerciseTopicItem, EditViewHolder>(diffItemCallback) {

    override fun getItemViewType(position: Int): Int {
        // The value returned here must match a case in onCreateViewHolder, or creating the holder
        // throws.
        return currentList[position].itemType.type
    }

    override fun onBindViewHolder(holder: EditViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditViewHolder {
        // An unknown view type throws IllegalArgumentException rather than showing an empty row.
        return when (viewType) {
            EditExerciseTopicItemType.FollowedTitle.type -> FollowedTitleViewHolder.from(parent)
            EditExerciseTopicItemType.FollowableHeaderSpace.type -> FollowableHeaderSpaceViewHolder.from(parent)
            EditExerciseTopicItemType.FollowableTitle.type -> FollowableTitleViewHolder.from(parent)
            EditExerciseTopicItemType.ExerciseTopicItem.type -> ExerciseTopicItemViewHolder.from(parent)
            EditExerciseTopicItemType.AllFollowableTopicsFollowed.type -> AllFollowableTopicsFollowedViewHolder.from(parent)
            else -> throw IllegalArgumentException("unSupport view type: $viewType")
        }
    }
}
