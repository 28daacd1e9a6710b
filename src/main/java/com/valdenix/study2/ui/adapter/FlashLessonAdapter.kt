/*
 * Displays flash lessons of several kinds in one list, choosing a view for each item by its
 * lessonType. getItemViewType turns the type into its enum ordinal. onCreateViewHolder maps that
 * ordinal back to a concrete FlashLessonBaseView and wraps it in BaseFlashLessonViewHolder.
 * onBindViewHolder then passes the item to the holder's bind. Diffing keys items by lessonNumber
 * and compares their contents with equals.
 */
package com.valdenix.study2.ui.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.valdenix.study2.data.FlashLessonBaseUIState
import com.valdenix.study2.data.FlashLessonType
import com.valdenix.study2.ui.view.flash.BaseFlashLessonViewHolder
import com.valdenix.study2.ui.view.flash.FlashAiVideoLessonView
import com.valdenix.study2.ui.view.flash.FlashLessonBaseView
import com.valdenix.study2.ui.view.flash.FlashLiveLessonView
import com.valdenix.study2.ui.view.flash.FlashLockLessonView
import com.valdenix.study2.ui.view.flash.FlashSingleTaskLessonView
import com.callaria.superclass.base.extensions.getDp

class FlashLessonAdapter : ListAdapter<FlashLessonBaseUIState, BaseFlashLessonViewHolder>(FlashLessonDiff()) {

    class FlashLessonDiff : DiffUtil.ItemCallback<FlashLessonBaseUIState>() {
        override fun areItemsTheSame(oldItem: FlashLessonBaseUIState, newItem: FlashLessonBaseUIState): Boolean {
            return oldItem.lessonNumber == newItem.lessonNumber
        }

        /**
         * Contents count as unchanged only when the state's equals says so; the annotation
         * silences the lint check on this comparison.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: FlashLessonBaseUIState, newItem: FlashLessonBaseUIState): Boolean {
            return oldItem == newItem
        }
    }

    override fun getItemViewType(position: Int): Int {
        // View types are FlashLessonType ordinals, so generateTemplateView must compare against
        // the same ordinals to turn each one back into a view.
        return currentList[position].lessonType.ordinal
    }

    override fun onBindViewHolder(holder: BaseFlashLessonViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    /**
     * The cast lets the holder pass any FlashLessonBaseUIState to the view; it depends on the view
     * type so that each view only receives items of its own lessonType.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFlashLessonViewHolder {
        return BaseFlashLessonViewHolder(
            generateTemplateView(parent, viewType) as FlashLessonBaseView<in FlashLessonBaseUIState>
        )
    }

    private fun generateTemplateView(parentView: ViewGroup, viewType: Int): FlashLessonBaseView<out FlashLessonBaseUIState> {
        return if (viewType == FlashLessonType.AiVideoLesson.ordinal) {
            FlashAiVideoLessonView(parentView.context)
        } else if (viewType == FlashLessonType.NormalLesson.ordinal) {
            FlashLiveLessonView(parentView.context)
        } else if (viewType == FlashLessonType.LockLesson.ordinal) {
            FlashLockLessonView(parentView.context)
        } else if (viewType == FlashLessonType.SingleTaskLesson.ordinal) {
            FlashSingleTaskLessonView(parentView.context)
        } else if (viewType == FlashLessonType.BottomSpacer.ordinal) {
            FlashLessonBaseView<FlashLessonBaseUIState>(parentView.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(230))
            }
        } else {
            // Unknown view type: plain empty view
            object : FlashLessonBaseView<FlashLessonBaseUIState>(parentView.context) {}
        }
    }

}
