package com.valdenix.study2.homepage.todayrecommend

import androidx.recyclerview.widget.DiffUtil
import com.valdenix.study2.homepage.todayrecommend.model.TodayRecommendItem

/**
 * A task is the same item when its taskId matches; it is unchanged only when every field is equal
 * (data class equality), so a changed button or tag rebinds the card.
 */
class TodayRecommendItemDiffCallback : DiffUtil.ItemCallback<TodayRecommendItem>() {
    override fun areItemsTheSame(oldItem: TodayRecommendItem, newItem: TodayRecommendItem): Boolean {
        return oldItem.taskId == newItem.taskId
    }

    override fun areContentsTheSame(oldItem: TodayRecommendItem, newItem: TodayRecommendItem): Boolean {
        return oldItem == newItem
    }
}
