/*
 * Caches the text, emoji image and container views of one chat row. They are found by ID once at
 * construction, so each rebind of the recycled row reuses them.
 */
package com.zenberix.live_sale.chat.viewholder

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenberix.live_lesson_sale.R

class EmojiViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    var messageTextContent: AppCompatTextView =
        view.findViewById<AppCompatTextView>(R.id.live_lesson_chat_message_content)
    /**
     * The inflated view must carry this ID, or the non-null property makes construction fail.
     */
    var messageEmoji: ImageView = view.findViewById<ImageView>(R.id.live_lesson_chat_message_emoji)
    var backShape: ConstraintLayout =
        view.findViewById<ConstraintLayout>(R.id.live_lesson_chat_message_container)
}
