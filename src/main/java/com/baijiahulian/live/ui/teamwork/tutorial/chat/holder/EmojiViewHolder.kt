/*
 * Holds view references for an emoji chat row. It caches the skinned container, the personality
 * label and title, the outlined message text and the emoji image.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.chat.holder

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R
import com.valravia.android.zenberix.common.discuss.chat.SkinStrokeTextView
import com.valravia.android.zenberix.common.discuss.chat.TeamChatSkinRelativeLayout

/**
 * The layout must contain all five ids, since each lookup runs when the holder is created.
 */
class EmojiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val teamChatContainerRl: TeamChatSkinRelativeLayout = itemView.findViewById(R.id.team_chat_container_rl)
    val personalityLabel: ImageView = itemView.findViewById(R.id.avatar_live_room_chat_personal_label)
    val messageContent: SkinStrokeTextView = itemView.findViewById(R.id.avatar_live_room_chat_message_content)
    val emoji: ImageView = itemView.findViewById(R.id.avatar_live_room_chat_emoji)
    val personalityTitle: ImageView = itemView.findViewById(R.id.avatar_live_room_chat_personal_title)
}
