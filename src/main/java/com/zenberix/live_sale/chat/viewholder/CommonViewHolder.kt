/*
 * Holds a chat row's message text and container views. They are looked up once when the holder is
 * built, so later binding reuses them without searching the view tree again.
 */
package com.zenberix.live_sale.chat.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenberix.live_lesson_sale.R

class CommonViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    var messageTextContent: AppCompatTextView =
        view.findViewById<AppCompatTextView>(R.id.live_lesson_chat_message_content)
    var backShape: ConstraintLayout =
        view.findViewById<ConstraintLayout>(R.id.live_lesson_chat_message_container)
}
