/*
 * Shows flexible-group members in a RecyclerView. submitList diffs the incoming list against the
 * held one and dispatches only the changed rows. Each holder renders one member together with the
 * manager flag.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.flow.module.flexiblegroup.model.FlexibleGroupModel
import com.baijiahulian.live.ui.flow.module.flexiblegroup.view.GroupMemberItemView

class GroupMemberListAdapter(val viewContext: Context) : RecyclerView.Adapter<GroupMemberListHolder>() {

    private var groupMemberList: List<FlexibleGroupModel> = ArrayList()

    private var selfIsManager = false

    fun setSelfIsManager(isManager: Boolean) {
        selfIsManager = isManager
    }

    override fun getItemCount() = groupMemberList.size

    override fun onBindViewHolder(holder: GroupMemberListHolder, position: Int) {
        holder.bind(groupMemberList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupMemberListHolder {
        // The manager flag is read only when a holder is created, so holders made before a later
        // setSelfIsManager call keep the earlier value.
        return GroupMemberListHolder(GroupMemberItemView(viewContext), selfIsManager)
    }

    fun submitList(newOnlineList: List<FlexibleGroupModel>) {
        val callBack = GroupMemberListDiff(newOnlineList, groupMemberList)
        // The diff detects moves. The held list is swapped before dispatching, so item counts and
        // binds during the updates use the new list.
        val diff = DiffUtil.calculateDiff(callBack, true)
        groupMemberList = newOnlineList
        diff.dispatchUpdatesTo(this)
    }

}
