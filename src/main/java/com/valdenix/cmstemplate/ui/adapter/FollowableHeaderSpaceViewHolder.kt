/*
 * Provides a blank Space row with zero width and 8dp height that works as a spacer in the edit
 * list. bind does nothing because the spacer shows no data.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.Space
import com.valdenix.cmstemplate.data.EditExerciseTopicItem
import com.callaria.superclass.base.extensions.getDp

class FollowableHeaderSpaceViewHolder private constructor(spaceView: View) : EditViewHolder(spaceView) {

    override fun bind(itemUiState: EditExerciseTopicItem) = Unit

    companion object {
        fun from(parent: ViewGroup): FollowableHeaderSpaceViewHolder {
            val followableHeaderSpace = Space(parent.context)
            // Only the height matters here. The zero width just keeps the spacer from claiming any
            // horizontal space.
            followableHeaderSpace.layoutParams =
                ViewGroup.LayoutParams(0, getDp(8))

            return FollowableHeaderSpaceViewHolder(followableHeaderSpace)
        }
    }
}
