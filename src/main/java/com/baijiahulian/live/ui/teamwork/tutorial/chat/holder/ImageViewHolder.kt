/*
 * Holds view references for an image chat row, which has personality label and title images, plain
 * message text and the image itself.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.chat.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val personalityLabel: ImageView = itemView.findViewById(R.id.avatar_live_room_chat_personal_label)
    val personalityTitle: ImageView = itemView.findViewById(R.id.avatar_live_room_chat_personal_title)
    val messageContent: TextView = itemView.findViewById(R.id.avatar_live_room_chat_message_content)
    val image: ImageView = itemView.findViewById(R.id.avatar_live_room_chat_image)
}
