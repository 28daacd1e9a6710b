/*
 * Caches the name text, emoji image and skin view of an emoji chat row, each looked up by id once
 * when the holder is built.
 */
package com.valravia.android.zenberix.common.discuss.chat.holder

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.valravia.android.zenberix.common.discuss.chat.ChatSkinView
import com.valravia.android.zenberix_basesdk.R

/**
 * A missing id fails here, since null cannot be assigned to these non-null fields.
 */
class EmojiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //名字的TV
    val mChatEmojiNameTV: TextView = itemView.findViewById(R.id.chat_emoji_name_tv)

    //内容的IV
    val mChatEmojiIV: AppCompatImageView = itemView.findViewById(R.id.chat_emoji_iv)

    //皮肤
    val skinView: ChatSkinView = itemView.findViewById(R.id.skin_view)
}
