/*
 * Tells DiffUtil how to compare two lists of dot models. Note the constructor takes the new list
 * first and the old list second. Every position pair counts as the same item, so only the content
 * check decides whether a row is rebound.
 */
package com.valravia.android.zenberix.common.discuss.dot.adapter

import androidx.recyclerview.widget.DiffUtil

class DotDataDiff(
    private val newList: List<IDotModel>,
    private val oldList: List<IDotModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return true
    }

    /**
     * Labels are compared by their list string, so the same labels in a different order count as
     * changed content.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (
            newList[newItemPosition].second == oldList[oldItemPosition].second
                && newList[newItemPosition].content == oldList[oldItemPosition].content
                && newList[newItemPosition].labels.toString() == oldList[oldItemPosition].labels.toString()
            )
    }
}
