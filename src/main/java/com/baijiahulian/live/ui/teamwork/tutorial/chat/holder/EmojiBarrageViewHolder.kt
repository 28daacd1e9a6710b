/*
 * Holds view references for a chat row that has a skinned container, a personality label and title
 * image, and outlined message text. Each view is looked up once in the constructor.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.chat.holder

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R
import com.valravia.android.zenberix.common.discuss.chat.SkinStrokeTextView
import com.valravia.android.zenberix.common.discuss.chat.TeamChatSkinRelativeLayout

/**
 * Any layout bound here must contain all four ids, since each lookup runs when the holder is
 * created.
 */
class EmojiBarrageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val teamChatContainerRl: TeamChatSkinRelativeLayout = itemView.findViewById(R.id.team_chat_container_rl)
    val personalityLabel: ImageView = itemView.findViewById(R.id.avatar_live_room_chat_personal_label)
    val personalityTitle: ImageView = itemView.findViewById(R.id.avatar_live_room_chat_personal_title)
    val messageContent: SkinStrokeTextView = itemView.findViewById(R.id.avatar_live_room_chat_message_content)
}
