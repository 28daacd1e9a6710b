package com.valravia.android.zenberix.common.discuss.chat.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valravia.android.zenberix_basesdk.R

/**
 * 禁言信息实体
 */
class DenyMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //禁言信息的TV
    val mChatDenyTV: TextView = itemView.findViewById(R.id.chat_deny_tv)
}
