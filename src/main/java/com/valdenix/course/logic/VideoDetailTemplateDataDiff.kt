/*
 * Drives RecyclerView DiffUtil over template lists. Two templates count as the same item when both
 * moduleCode and idx match, and their contents count as the same when they are equal. A changed
 * item's payload is the new template itself.
 */
package com.valdenix.course.logic

import androidx.recyclerview.widget.DiffUtil
import com.valdenix.course.data.VideoDetailBaseTemplateData

/**
 * The constructor takes the new list first, the reverse of DiffUtil's old/new order.
 */
internal class VideoDetailTemplateDataDiff(
    private val newList: List<VideoDetailBaseTemplateData>,
    private val oldList: List<VideoDetailBaseTemplateData>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        return newList[newItemPosition] == oldList[oldItemPosition]
    }

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        return newList[newItemPosition].moduleCode == oldList[oldItemPosition].moduleCode &&
                newList[newItemPosition].idx == oldList[oldItemPosition].idx
    }

    /**
     * DiffUtil asks for a payload only when items match but contents differ; it receives the whole
     * new template, not a field diff.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
        return newList[newItemPosition]
    }
}
