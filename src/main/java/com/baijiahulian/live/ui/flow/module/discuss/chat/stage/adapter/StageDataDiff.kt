/*
 * A DiffUtil callback for stage lists, where rows match by userId. A matched row is unchanged only
 * when userId, type, userName, avatar, videoOn, audioOn, stageStatus, stageSize height and
 * gridMode all agree. The constructor takes the new list first, then the old one.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage.adapter

import androidx.recyclerview.widget.DiffUtil

import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageModel

class StageDataDiff(
    private val newList: List<StageModel>,
    private val oldList: List<StageModel>
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition].userId == oldList[oldItemPosition].userId
            && newList[newItemPosition].type == oldList[oldItemPosition].type
            && newList[newItemPosition].userName == oldList[oldItemPosition].userName
            && newList[newItemPosition].avatar == oldList[oldItemPosition].avatar
            && newList[newItemPosition].videoOn == oldList[oldItemPosition].videoOn
            && newList[newItemPosition].audioOn == oldList[oldItemPosition].audioOn
            && newList[newItemPosition].stageStatus == oldList[oldItemPosition].stageStatus
            && newList[newItemPosition].stageSize?.stageHeight == oldList[oldItemPosition].stageSize?.stageHeight
            && newList[newItemPosition].gridMode == oldList[oldItemPosition].gridMode
    }

    /**
     * Identity is userId alone, so a row whose other fields change is reported as changed, not
     * removed and reinserted.
     */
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
