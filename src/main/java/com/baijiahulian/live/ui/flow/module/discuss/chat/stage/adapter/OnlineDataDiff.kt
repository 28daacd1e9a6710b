/*
 * A DiffUtil callback over two lists of online users, where rows match by userId. A matched row is
 * unchanged only if userId, userName and avatar are all equal. The constructor takes the new list
 * first, then the old one.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage.adapter

import androidx.recyclerview.widget.DiffUtil

import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.OnlineUserModel

class OnlineDataDiff(
    private val newList: List<OnlineUserModel>,
    private val oldList: List<OnlineUserModel>
) : DiffUtil.Callback() {

    /**
     * Example: the same userId with a new avatar counts as a changed item, so the row is rebound
     * in place.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition].userId == oldList[oldItemPosition].userId
                && newList[newItemPosition].userName == oldList[oldItemPosition].userName
                && newList[newItemPosition].avatar == oldList[oldItemPosition].avatar
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition].userId == oldList[oldItemPosition].userId
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}
