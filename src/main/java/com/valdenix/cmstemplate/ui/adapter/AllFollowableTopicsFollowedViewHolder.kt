/*
 * Wraps the inflated followed-topics layout in an EditViewHolder. The constructor is private, so
 * instances come only from the companion's from(parent).
 */
package com.valdenix.cmstemplate.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdenix.cmstemplate.data.EditExerciseTopicItem
import com.valdenix.cmstemplate.databinding.CmsLayoutAllFollowableTopicsFollowedBinding

class AllFollowableTopicsFollowedViewHolder private constructor(
    binding: CmsLayoutAllFollowableTopicsFollowedBinding
) : EditViewHolder(binding.root) {

    override fun bind(itemUiState: EditExerciseTopicItem) {

    }

    companion object {
        fun from(
            parent: ViewGroup
        ): AllFollowableTopicsFollowedViewHolder {
            // Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
            val binding = CmsLayoutAllFollowableTopicsFollowedBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
            return AllFollowableTopicsFollowedViewHolder(
                binding
            )
        }
    }
}
