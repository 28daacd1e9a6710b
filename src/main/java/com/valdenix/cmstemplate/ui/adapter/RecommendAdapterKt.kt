/*
 * Diff rules for recommended course cards: two cards are the same item only when both courseId and
 * clazzId of their course match, so the same course in another class is removed and inserted
 * rather than updated in place; equal cards are not redrawn.
 */
@file:JvmName("RecommendAdapterKt")

package com.valdenix.cmstemplate.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valdenix.coursedata.api.model.RecommendCardData

internal val recommendDiff = object : DiffUtil.ItemCallback<RecommendCardData>() {

    override fun areItemsTheSame(
        oldItem: RecommendCardData,
        newItem: RecommendCardData
    ): Boolean {
        return oldItem.cardData.course.courseId == newItem.cardData.course.courseId && oldItem.cardData.course.clazzId == newItem.cardData.course.clazzId
    }

    override fun areContentsTheSame(
        oldItem: RecommendCardData,
        newItem: RecommendCardData
    ): Boolean {
        return oldItem == newItem
    }
}
