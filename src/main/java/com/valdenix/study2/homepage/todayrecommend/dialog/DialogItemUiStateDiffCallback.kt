/*
 * Tells RecyclerView's DiffUtil when two dialog rows match, comparing row type first and then only
 * the fields that matter for that type.
 */
package com.valdenix.study2.homepage.todayrecommend.dialog

import androidx.recyclerview.widget.DiffUtil

internal class DialogItemUiStateDiffCallback : DiffUtil.ItemCallback<TodayRecommendDialogItemUiState>() {
    override fun areItemsTheSame(oldItem: TodayRecommendDialogItemUiState, newItem: TodayRecommendDialogItemUiState): Boolean {
        // Identity reuses the content check, so a row whose compared fields change is treated as a
        // different row rather than an updated one.
        return areContentsTheSame(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: TodayRecommendDialogItemUiState, newItem: TodayRecommendDialogItemUiState): Boolean {
        if (oldItem.type != newItem.type) {
            return false
        }

        return when (newItem.type) {
            DialogItemType.DIALOG_SECTION -> {
                oldItem.moduleType == newItem.moduleType && oldItem.moduleTitle == newItem.moduleTitle
            }


            DialogItemType.DIALOG_BOTTOM -> {
                oldItem.moduleTitle == newItem.moduleTitle
            }

            // Rows match when both index and task id agree; two rows with no data item both give a
            // null task id and count as equal on that part.
            DialogItemType.DIALOG_ITEM -> {
                (
                    (oldItem.index == newItem.index) &&
                        newItem.dataItem?.taskId == oldItem.dataItem?.taskId
                    )
            }
        }
    }
}
