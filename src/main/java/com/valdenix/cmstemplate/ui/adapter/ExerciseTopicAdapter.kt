/*
 * Shows exercise topic items in a RecyclerView. Holders come from
 * ExerciseTopicItemViewHolder.from, and list diffs defer to each item's own isItemSameTo and
 * isContentSameTo checks.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.valdenix.cmstemplate.data.EditExerciseTopicItem
import com.valdenix.cmstemplate.data.ExerciseTopicItemUiState

class ExerciseTopicAdapter: ListAdapter<ExerciseTopicItemUiState, ExerciseTopicItemViewHolder>(exerciseTopicDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseTopicItemViewHolder {
        return ExerciseTopicItemViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ExerciseTopicItemViewHolder, position: Int) {
        // bind takes an EditExerciseTopicItem, so every item submitted must be that subtype; any
        // other ExerciseTopicItemUiState makes this cast throw ClassCastException.
        holder.bind(getItem(position) as EditExerciseTopicItem)
    }

}

/** Identity and content follow the items' own rules (see EditExerciseTopicItem). */
internal val exerciseTopicDiffCallback = object : DiffUtil.ItemCallback<ExerciseTopicItemUiState>() {
    override fun areItemsTheSame(oldItem: ExerciseTopicItemUiState, newItem: ExerciseTopicItemUiState): Boolean {
        return oldItem.isItemSameTo(newItem)
    }

    override fun areContentsTheSame(oldItem: ExerciseTopicItemUiState, newItem: ExerciseTopicItemUiState): Boolean {
        return oldItem.isContentSameTo(newItem)
    }
}
