/*
 * Renders the followed-topics title row by filling a string resource with the followed count and
 * the maximum count that can be followed.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.EditExerciseTopicItem
import com.valdenix.cmstemplate.data.FollowedExerciseTopicTitleUiState
import com.valdenix.cmstemplate.databinding.CmsLayoutFollowedExerciseTopicTitleBinding

class FollowedTitleViewHolder private constructor(
    private val binding: CmsLayoutFollowedExerciseTopicTitleBinding
) : EditViewHolder(binding.root) {

    override fun bind(itemUiState: EditExerciseTopicItem) {
        // Items of any other subtype are skipped, so the previous text stays.
        if (itemUiState !is FollowedExerciseTopicTitleUiState) {
            return
        }

        with(binding) {
            // format fills the placeholders in order with followedCount and then
            // maxFollowableCount. For example, a resource of "%d/%d" with the values 3 and 10
            // would show "3/10".
            cmsTvFollowedHint.text =
                cmsTvFollowedHint.context.getString(R.string.cms_followed_exercise_topic_title)
                    .format(itemUiState.followedCount, itemUiState.maxFollowableCount)
        }
    }

    companion object {
        fun from(parent: ViewGroup) = FollowedTitleViewHolder(
            CmsLayoutFollowedExerciseTopicTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
