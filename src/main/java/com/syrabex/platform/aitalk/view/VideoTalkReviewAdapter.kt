/*
 * Shows a fixed list of text and image chat messages in a RecyclerView, with one of four row
 * layouts chosen by message kind and by whether the message is the user's own. getItemViewType
 * maps each message to a view-type constant. onCreateViewHolder turns that constant into a layout
 * and a holder class, using a pad layout when RouterPath.IS_PAD equals 1. onBindViewHolder then
 * casts the message to the kind its holder expects. Any message that is neither a ChatMessage nor
 * an ImageMessage throws.
 */
package com.syrabex.platform.aitalk.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.arouter.RouterPath
import com.bumptech.glide.Glide
import com.syrabex.platform.aitalk.R

import unnamed.ChatMessage
import unnamed.ImageMessage
import unnamed.Message

class VideoTalkReviewAdapter(
    private val messages: List<Message>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values only need to be distinct. Types 1 and 2 pick text layouts, and types 3 and 4
     * pick image layouts.
     */
    companion object {
        private const val TYPE_ME_TEXT = 1
        private const val TYPE_OTHER_TEXT = 2
        private const val TYPE_ME_IMAGE = 3
        private const val TYPE_OTHER_IMAGE = 4
    }

    override fun getItemCount() = messages.size

    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        return when (message) {
            is ChatMessage -> if (message.isMe) TYPE_ME_TEXT else TYPE_OTHER_TEXT
            is ImageMessage -> if (message.isMe) TYPE_ME_IMAGE else TYPE_OTHER_IMAGE
            else -> throw IllegalArgumentException("Unknown message type: ${message::class.java.simpleName}")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        // The casts hold because onCreateViewHolder picked the holder class from the view type of
        // a message of this same kind.
        when (holder) {
            is ChatTextViewHolder -> holder.bind(message as ChatMessage)
            is ChatImageViewHolder -> holder.bind(message as ImageMessage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = when (viewType) {
            TYPE_ME_TEXT -> if (RouterPath.IS_PAD == 1) R.layout.item_chat_me_pad else R.layout.item_chat_me
            TYPE_OTHER_TEXT -> if (RouterPath.IS_PAD == 1) R.layout.item_chat_other_pad else R.layout.item_chat_other
            TYPE_ME_IMAGE -> if (RouterPath.IS_PAD == 1) R.layout.item_chat_me_image_pad else R.layout.item_chat_me_image
            TYPE_OTHER_IMAGE -> if (RouterPath.IS_PAD == 1) R.layout.item_chat_other_image_pad else R.layout.item_chat_other_image
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // Any type other than the two text types gets the image holder, so the image layouts must
        // contain a view with id messageImage.
        return if (viewType in listOf(TYPE_ME_TEXT, TYPE_OTHER_TEXT)) {
            ChatTextViewHolder(view)
        } else {
            ChatImageViewHolder(view)
        }
    }

    class ChatTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageText: TextView = itemView.findViewById(R.id.messageText)
        
        fun bind(message: ChatMessage) {
            // trimEnd removes trailing whitespace and newlines, so "Hi \n" is shown as "Hi".
            messageText.text = message.message.trimEnd()
        }
    }

    class ChatImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageImage: ImageView = itemView.findViewById(R.id.messageImage)
        
        fun bind(message: ImageMessage) {
            // Glide ties the load to the item's context and replaces any earlier request on this
            // ImageView when a recycled holder is bound again.
            Glide.with(itemView.context)
                .load(message.imgUrl)
                .into(messageImage)
        }
    }
}
