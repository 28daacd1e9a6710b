/*
 * Caches the single text view of a notification row, the row type used for locally built notices.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.chat.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R

class NotificationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val messageContent: TextView = itemView.findViewById(R.id.avatar_live_room_chat_message_content)
}
