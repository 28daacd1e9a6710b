/*
 * Caches a text chat row's content and container views, looked up by ID once at construction. Its
 * fields match CommonViewHolder's in name and type, so the same binding steps fit either.
 */
package com.zenberix.live_sale.chat.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenberix.live_lesson_sale.R

class TextViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    var messageTextContent: AppCompatTextView =
        view.findViewById<AppCompatTextView>(R.id.live_lesson_chat_message_content)
    var backShape: ConstraintLayout =
        view.findViewById<ConstraintLayout>(R.id.live_lesson_chat_message_container)
}
