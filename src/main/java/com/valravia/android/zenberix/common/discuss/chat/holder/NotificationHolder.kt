package com.valravia.android.zenberix.common.discuss.chat.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valravia.android.zenberix_basesdk.R

/**
 * 公告信息实体
 */
class NotificationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //公告信息的TV
    val mChatNotificationTV: TextView = itemView.findViewById(R.id.chat_notification_tv)
}
