/*
 * Caches the child views of one text chat row, each found once by id in the constructor so binding
 * avoids repeated searches. A missing id fails here, not later.
 */
package com.baijiahulian.live.ui.study.chat.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R

class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var hitTvAfter: TextView = itemView.findViewById(R.id.item_live_message_from_text_type_mark_hit_tv_after)
    var personalityLabel: ImageView = itemView.findViewById(R.id.item_live_message_from_text_type_personalityLabel)
    /**
     * The same id is held as tvHit in the emoji and image holders.
     */
    var hitTv: TextView = itemView.findViewById(R.id.item_live_message_from_text_type_mark_hit_tv)
    var ivHitNew: ImageView = itemView.findViewById(R.id.item_live_message_from_text_type_mark_hit_iv_new)
    /**
     * Each holder type looks up its own mark id: text-type here, emoji-type and image-type in the
     * other holders.
     */
    var mark: ImageView = itemView.findViewById(R.id.item_live_message_from_text_type_mark_iv)
    var textView: TextView = itemView.findViewById(R.id.item_chat_text_tv)
    var messageFromType: TextView = itemView.findViewById(R.id.item_live_message_from_text_type_tv)
}
