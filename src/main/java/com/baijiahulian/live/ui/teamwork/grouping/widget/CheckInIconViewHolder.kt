package com.baijiahulian.live.ui.teamwork.grouping.widget

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R

/**
 * 横向头像Avatar视图类
 * 单个头像视图
 */
class CheckInIconViewHolder (view: View) : RecyclerView.ViewHolder(view) {
    /** avatarIcon表示单个头像视图 */
    val avatarIcon: AppCompatImageView = view.findViewById(R.id.avatar_live_room_icon_item)
}
