/*
 * Adapter that shows one team name per item from a list it owns, with an item count equal to that
 * list's size.
 */
package com.baijiahulian.live.ui.teamwork.grouping.widget

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.teamwork.tutorial.model.AvatarTeamInfo

/**
 * 分组名称信息列表适配器
 * */
class GroupNameAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** 分组名称列表 */
    private val groupNameList: ArrayList<AvatarTeamInfo> = ArrayList()

    /**
     * 获取列表大小
     * @return 列表大小
     */
    override fun getItemCount(): Int {
        return groupNameList.size
    }

    /**
     * 初始化分组名称列表
     * @param
     * [list] 分组信息列表
     */
    fun initGroupNameList(list:List<AvatarTeamInfo>) {
        // Replaces the list in place without notifying the RecyclerView; the caller must refresh
        // the view afterwards.
        groupNameList.clear()
        groupNameList.addAll(list)
    }

    /**
     * holder绑定组名称
     * @param
     * [holder] 单个组名称相关视图holder
     * [position] holder位置
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GroupNameViewHolder).groupNameTV.text = groupNameList[position].teamName
    }

    /**
     * 创建ViewHolder
     * @param
     * [parent] 父类视图
     * [viewType] 视图类型
     * @return 相关视图holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Inflates with the parent's context, so this adapter keeps no context of its own.
        return GroupNameViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_avatar_group_name,parent,false))
    }
}
