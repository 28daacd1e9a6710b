package com.valdenix.cmstemplate.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.valdenix.cmstemplate.data.EditExerciseTopicItem
import com.valdenix.cmstemplate.data.ExerciseTopicItemUiState

class ExerciseTopicAdapter: ListAdapter<ExerciseTopicItemUiState, ExerciseTopicItemViewHolder>(exerciseTopicDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseTopicItemViewHolder {
        return ExerciseTopicItemViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ExerciseTopicItemViewHolder, position: Int) {
        // Every item must be an EditExerciseTopicItem; any other subtype throws ClassCastException
        // here.
        holder.bind(getItem(position) as EditExerciseTopicItem)
    }

}
