/*
 * Caches the child views of one emoji chat row, each found once by id in the constructor so
 * binding can reuse them. A missing id or a view of another type makes construction fail.
 */
package com.baijiahulian.live.ui.study.chat.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R

class EmojiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * These four ids are the same ones the text and image holders look up, so the emoji row layout
     * must declare them too.
     */
    var hitTvAfter: TextView = itemView.findViewById(R.id.item_live_message_from_text_type_mark_hit_tv_after)
    var personalityLabel: ImageView = itemView.findViewById(R.id.item_live_message_from_text_type_personalityLabel)
    var tvHit: TextView = itemView.findViewById(R.id.item_live_message_from_text_type_mark_hit_tv)
    var ivHitNew: ImageView = itemView.findViewById(R.id.item_live_message_from_text_type_mark_hit_iv_new)
    var mark: ImageView = itemView.findViewById(R.id.item_live_message_from_emoji_type_mark_iv)
    var tvMessageFromType: TextView = itemView.findViewById(R.id.item_live_emoji_message_from_type_tv)
    var tvName: TextView = itemView.findViewById(R.id.item_chat_emoji_name)
    var ivEmoji: ImageView = itemView.findViewById(R.id.item_chat_emoji)
}
