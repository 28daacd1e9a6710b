/*
 * Compares the old and new member lists for DiffUtil. Rows are matched by number, and a matched
 * row counts as changed when any of its ten fields differs. Note that the constructor takes the
 * new list first.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup.adapter

import androidx.recyclerview.widget.DiffUtil

import com.baijiahulian.live.ui.flow.module.flexiblegroup.model.FlexibleGroupModel

/**
 * Description: 用于对分组成员列表局部刷新的差分类
 */
class GroupMemberListDiff constructor(
    private val newList: List<FlexibleGroupModel>,
    private val oldList: List<FlexibleGroupModel>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity is the number alone, so two entries with the same number are treated as the
        // same member even if every other field differs.
        return newList[newItemPosition].number == oldList[oldItemPosition].number
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Compares all ten constructor fields of FlexibleGroupModel. For example, audioOn going
        // from false to true on a member with the same number produces a change callback for that
        // row.
        return newList[newItemPosition].number == oldList[oldItemPosition].number
                && newList[newItemPosition].id == oldList[oldItemPosition].id
                && newList[newItemPosition].avatar == oldList[oldItemPosition].avatar
                && newList[newItemPosition].name == oldList[oldItemPosition].name
                && newList[newItemPosition].endType == oldList[oldItemPosition].endType
                && newList[newItemPosition].role == oldList[oldItemPosition].role
                && newList[newItemPosition].extraRole == oldList[oldItemPosition].extraRole
                && newList[newItemPosition].teamLeader == oldList[oldItemPosition].teamLeader
                && newList[newItemPosition].audioOn == oldList[oldItemPosition].audioOn
                && newList[newItemPosition].videoOn == oldList[oldItemPosition].videoOn
    }
}
