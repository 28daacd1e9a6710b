/*
 * Holds the name view of an emoji barrage chat row, looked up by id once when the holder is
 * created.
 */
package com.valravia.android.zenberix.common.discuss.chat.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.valravia.android.zenberix.common.discuss.chat.SkinBorderTextView
import com.valravia.android.zenberix_basesdk.R

class EmojiBarrageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //名字
    val emojiBarrageTV: SkinBorderTextView = itemView.findViewById(R.id.chat_emoji_barrage_name_tv)
}
