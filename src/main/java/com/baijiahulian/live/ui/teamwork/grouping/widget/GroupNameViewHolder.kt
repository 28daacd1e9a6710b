package com.baijiahulian.live.ui.teamwork.grouping.widget

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R

/**
 * 组名称视图类
 */
class GroupNameViewHolder (view: View) : RecyclerView.ViewHolder(view) {
    /** 分组名称TextView */
    val groupNameTV: AppCompatTextView = view.findViewById(R.id.avatar_live_room_group_name)
}
