/*
 * Sealed base for the edit list's holders, each of which draws an EditExerciseTopicItem in bind.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.data.EditExerciseTopicItem

sealed class EditViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(itemUiState: EditExerciseTopicItem)
}
