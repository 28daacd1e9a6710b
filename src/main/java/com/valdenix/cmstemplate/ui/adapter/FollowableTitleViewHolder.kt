/*
 * Shows a FollowableExerciseTopicTitleUiState in a FollowableExerciseTopicHeaderView that is built
 * in code instead of inflated. bind ignores any other item type and passes false as the second
 * bindData argument.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.view.ViewGroup
import com.valdenix.cmstemplate.data.EditExerciseTopicItem
import com.valdenix.cmstemplate.data.FollowableExerciseTopicTitleUiState
import com.valdenix.cmstemplate.ui.view.FollowableExerciseTopicHeaderView

class FollowableTitleViewHolder private constructor(
    private val headerView: FollowableExerciseTopicHeaderView
) : EditViewHolder(headerView) {

    override fun bind(itemUiState: EditExerciseTopicItem) {
        if (itemUiState !is FollowableExerciseTopicTitleUiState) {
            return
        }
        headerView.bindData(itemUiState, false)
    }

    companion object {
        /**
         * The header view is created without layout params, so the RecyclerView supplies them when
         * the row is attached.
         */
        fun from(parent: ViewGroup) =
            FollowableTitleViewHolder(FollowableExerciseTopicHeaderView(parent.context))
    }
}
