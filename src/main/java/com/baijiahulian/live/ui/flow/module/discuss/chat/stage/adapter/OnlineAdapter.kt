/*
 * Shows online users in a RecyclerView, one row per OnlineUserModel with a name and an avatar.
 * Callers pass whole lists to submitList, which diffs them against the current list with
 * OnlineDataDiff and dispatches only the rows that changed. onBindViewHolder then reads the stored
 * list by position. Avatars load through Glide using the constructor's context, with a default
 * drawable shown while loading and on failure.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.holder.OnlineHolder
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.OnlineUserModel
import com.bumptech.glide.Glide

class OnlineAdapter(viewContext: Context) : RecyclerView.Adapter<OnlineHolder>() {

    private var onlineList: List<OnlineUserModel> = ArrayList()
    private val viewContext = viewContext

    override fun getItemCount(): Int = onlineList.size

    fun submitList(newOnlineList: List<OnlineUserModel>) {
        // The old list is read before the field is replaced, and the field is set before dispatch
        // so that rebinds read the new list; move detection is on.
        val diff = DiffUtil.calculateDiff(OnlineDataDiff(newOnlineList, onlineList), true)
        this.onlineList = newOnlineList
        diff.dispatchUpdatesTo(this@OnlineAdapter)
    }

    override fun onBindViewHolder(holder: OnlineHolder, position: Int) {
        val stageOnline = onlineList[position]
        holder.nameTV.text = stageOnline.userName

        val defIcon = R.drawable.flow_link_mic_default_avatar
        Glide.with(viewContext).load(stageOnline.avatar)
            .placeholder(defIcon).error(defIcon).into(holder.avatarIV)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnlineHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycle_item_online, parent, false)
        return OnlineHolder(root)
    }
}
