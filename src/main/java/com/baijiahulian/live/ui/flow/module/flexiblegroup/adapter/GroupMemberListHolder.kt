/*
 * Wraps one GroupMemberItemView and passes each bound member to the view's bindData, along with
 * the manager flag fixed at construction.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup.adapter

import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.flow.module.flexiblegroup.model.FlexibleGroupModel
import com.baijiahulian.live.ui.flow.module.flexiblegroup.view.GroupMemberItemView

class GroupMemberListHolder(
    val view: GroupMemberItemView,
    val selfIsManager: Boolean
) : RecyclerView.ViewHolder(view) {

    fun bind(rankInfoData: FlexibleGroupModel){
        view.bindData(rankInfoData, selfIsManager)
    }

}
