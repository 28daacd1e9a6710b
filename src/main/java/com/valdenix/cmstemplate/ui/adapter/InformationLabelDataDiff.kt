/*
 * Tells DiffUtil how two lists of information labels differ: rows match when their tagId is equal,
 * and a matched row counts as unchanged only when its tagName and tagUrl are equal too.
 */
package com.valdenix.cmstemplate.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valdenix.cmstemplate.api.model.InformationLabelData

/**
 * The constructor takes the new list first and the old list second, so callers must pass them in
 * that order.
 */
class InformationLabelDataDiff(private val newList: List<InformationLabelData>, private val oldList: List<InformationLabelData>) :
    DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition].tagId == oldList[oldItemPosition].tagId
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition].tagName == oldList[oldItemPosition].tagName
                && newList[newItemPosition].tagUrl == oldList[oldItemPosition].tagUrl
    }
}
