/*
 * Tells DiffUtil how two snapshots of link-mic models relate. Items count as the same participant
 * when userId matches. Their contents count as equal only when userId, videoType, userName,
 * avatar, videoOn and audioOn all match.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import androidx.recyclerview.widget.DiffUtil
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel

class LinkDataDiff(private val newList: List<FlowLinkMicModel>, private val oldList: List<FlowLinkMicModel>) :
    DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition].userId == oldList[oldItemPosition].userId
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Fields outside these six, such as userNumber, never cause a rebind when they change alone.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition].userId == oldList[oldItemPosition].userId &&
            newList[newItemPosition].videoType == oldList[oldItemPosition].videoType &&
            newList[newItemPosition].userName == oldList[oldItemPosition].userName &&
            newList[newItemPosition].avatar == oldList[oldItemPosition].avatar &&
            newList[newItemPosition].videoOn == oldList[oldItemPosition].videoOn &&
            newList[newItemPosition].audioOn == oldList[oldItemPosition].audioOn
    }
}
