/*
 * Holds the chat messages in one list, oldest first, and renders them in a RecyclerView.
 * getItemViewType maps each message's msgType to one of four row types, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder builds a styled string for it. Text, emoji
 * and image rows show a role-coloured "name: " prefix before the content, while notification rows
 * colour the whole content. Assistant senders also get a leading badge image and a different row
 * background. insertItem appends and keeps the list within a 10,000-message cap by dropping the
 * oldest, and removeItem deletes by id, each with the matching notify call.
 */
package com.zenberix.live_sale.chat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenberix.live_lesson_sale.R
import com.zenberix.live_sale.Constants
import com.zenberix.live_sale.chat.viewholder.CommonViewHolder
import com.zenberix.live_sale.chat.viewholder.EmojiViewHolder
import com.zenberix.live_sale.chat.viewholder.ImageViewHolder
import com.zenberix.live_sale.chat.viewholder.TextViewHolder
import com.callaria.superclass.common.question.widget.CenterImageSpan
import com.zenberix.live_sale.model.ActionType
import com.zenberix.live_sale.model.MessageModel
import com.zenberix.live_sale.model.UserModel
import com.zenberix.live_sale.model.UserRole
import com.valravia.android.zenberix_basesdk.util.DisplayUtils

class MessageAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Cap enforced by trimMessagePool; once it is exceeded, the oldest message at index 0 is
         * dropped.
         */
        private const val DEFAULT_MESSAGE_POOL_SIZE = 10000
        /**
         * Unknown msgType values fall back to MESSAGE_TYPE_TEXT in getItemViewType;
         * MESSAGE_TYPE_NOTIFICATION reaches onCreateViewHolder's else branch and gets a
         * CommonViewHolder.
         */
        private const val MESSAGE_TYPE_TEXT = 0
        private const val MESSAGE_TYPE_EMOJI = 1
        private const val MESSAGE_TYPE_IMAGE = 2
        private const val MESSAGE_TYPE_NOTIFICATION = 3
    }

    /**
     * Index 0 is the oldest message, and the last index is the newest.
     */
    private var messageModelList: MutableList<MessageModel> = mutableListOf()

    /**
     * Notification messages reuse the student sender colour resource; every other type uses the
     * item text colour.
     */
    private fun getCommonMessageColor(type: Int): Int {
        return if (type == Constants.MessageType.Notification.value()) {
            ContextCompat.getColor(context, R.color.live_lesson_chat_sender_stu_color)
        } else {
            ContextCompat.getColor(context, R.color.live_lesson_chat_item_text_color)
        }
    }

    /**
     * Colours the entire content with no sender prefix; for content "hello" the span covers 0 to
     * 5.
     */
    private fun getCommonTextSpan(model: MessageModel): SpannableStringBuilder {
        val spanStudentName = SpannableStringBuilder(model.content)
        spanStudentName.setSpan(
            ForegroundColorSpan(
                getCommonMessageColor(
                    model.msgType
                )
            ), 0, model.content.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spanStudentName
    }

    /**
     * Stu, Tour and any unrecognised role share the student colour; only Assistant gets the admin
     * colour.
     */
    private fun getMsgSenderColor(role: Int): Int {
        return when (role) {
            UserRole.Stu.value -> {
                ContextCompat.getColor(context, R.color.live_lesson_chat_sender_stu_color)
            }
            UserRole.Tour.value -> {
                ContextCompat.getColor(context, R.color.live_lesson_chat_sender_stu_color)
            }
            UserRole.Assistant.value -> {
                ContextCompat.getColor(context, R.color.live_lesson_chat_sender_admin_color)
            }
            else -> {
                ContextCompat.getColor(context, R.color.live_lesson_chat_sender_stu_color)
            }
        }
    }

    /**
     * Assistant senders always show a fixed label instead of their own name.
     */
    private fun getMsgSenderName(model: MessageModel): String {
        return if (model.from.role == UserRole.Assistant.value) {
            "示例管理员: "
        } else {
            "${model.from.name}: "
        }
    }

    /**
     * The span covers only the prefix: for sender "Amy" and content "hi" the text is "Amy: hi",
     * coloured from 0 to 5.
     */
    private fun getTextColorSpan(model: MessageModel): SpannableStringBuilder {
        val spanStudentName = SpannableStringBuilder(model.content)
        val senderName = getMsgSenderName(model)
        spanStudentName.insert(0, senderName)
        spanStudentName.setSpan(
            ForegroundColorSpan(
                getMsgSenderColor(
                    model.from.role
                )
            ), 0, senderName.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spanStudentName
    }

    /**
     * For assistant senders, two spaces are inserted at the front and the first one is replaced
     * visually by the badge image, so the badge sits one space before the name. The colour span
     * set earlier, which started at 0, shifts forward with the inserted text, so it still covers
     * only the name. Other roles get the builder back unchanged.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun getTextDrawableSpan(
        model: MessageModel,
        spanStudentName: SpannableStringBuilder
    ): SpannableStringBuilder {

        if (model.from.role == UserRole.Assistant.value) {
            val drawable = ContextCompat.getDrawable(
                context,
                R.mipmap.live_lesson_message_teacher_label
            )
            // Fixes the badge at 17 by 17 dp, converted to pixels for the current screen.
            drawable?.setBounds(
                Rect(
                    0,
                    0,
                    DisplayUtils.dip2px(context, 17f),
                    DisplayUtils.dip2px(context, 17f)
                )
            )
            drawable?.let {
                spanStudentName.insert(0, "  ")
                val imageSpan = CenterImageSpan(it)
                spanStudentName.setSpan(
                    imageSpan, 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spanStudentName
    }

    /**
     * The id combines the user's number with the current time, and msgType Notification routes
     * this message to a CommonViewHolder.
     */
    private fun makeDefaultMessage(user: UserModel): MessageModel {
        return MessageModel(
            id = user.number + System.currentTimeMillis(),
            content = context.getString(R.string.live_lesson_message_default_message),
            from = user,
            msgAction = ActionType.Insert.ordinal,
            msgType = Constants.MessageType.Notification.value()
        )
    }

    /**
     * Only Assistant senders get the administrator background shape.
     */
    private fun setItemBackGround(view: ViewGroup, model: MessageModel) {
        if (model.from.role == UserRole.Assistant.value) {
            view.setBackgroundResource(R.drawable.shape_live_lesson_chat_administrators)
        } else {
            view.setBackgroundResource(R.drawable.shape_live_lesson_chat_stu_item)
        }
    }

    /**
     * insertItem adds one message at a time, so dropping one restores the cap: at 10,001 messages
     * index 0 goes and 10,000 remain.
     */
    private fun trimMessagePool() {
        if (messageModelList.isNotEmpty() && messageModelList.size > DEFAULT_MESSAGE_POOL_SIZE) {
            messageModelList.removeAt(0)
            notifyItemRemoved(0)
        }
    }

    override fun getItemCount(): Int {
        return messageModelList.size
    }

    override fun getItemViewType(position: Int): Int {
        val viewType = when (messageModelList[position].msgType) {
            Constants.MessageType.Text.value() -> {
                MESSAGE_TYPE_TEXT
            }
            Constants.MessageType.Emoji.value() -> {
                MESSAGE_TYPE_EMOJI
            }
            Constants.MessageType.Image.value() -> {
                MESSAGE_TYPE_IMAGE
            }
            Constants.MessageType.Notification.value() -> {
                MESSAGE_TYPE_NOTIFICATION
            }
            else -> {
                MESSAGE_TYPE_TEXT
            }
        }
        return viewType
    }

    /**
     * The whole list is replaced, so a full data-set change is reported.
     */
    fun initMessageList(user: UserModel) {
        messageModelList.clear()
        messageModelList.add(makeDefaultMessage(user))
        notifyDataSetChanged()
    }

    /**
     * For messages from others, the list is scanned newest first, and an id already present ends
     * the call with nothing added. Each scan can touch every message, up to the cap.
     */
    fun insertItem(message: MessageModel, isSelfMessage: Boolean) {
        if (!isSelfMessage) {
            // 判断这一条消息是否是自己发送的，如果是就过滤，因为自己发送的消息本地已经做了上墙
            for (i in (messageModelList.size - 1) downTo 0) {
                if (messageModelList[i].id == message.id) {
                    return
                }
            }
        }
        messageModelList.add(message)
        // Trimming happens before the insert notify, so size - 1 is the new message's index: at
        // the cap, 10,001 messages become 10,000, removal at 0 is reported, then insertion at
        // 9,999.
        trimMessagePool()
        notifyItemInserted(messageModelList.size - 1)
    }

    /**
     * Every row type builds its text the same way, with the badge added for assistants; only
     * CommonViewHolder uses the whole-content colour instead of the sender prefix.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = messageModelList[position]
        when (holder) {
            is TextViewHolder -> {
                holder.apply {
                    messageTextContent.text = getTextDrawableSpan(
                        itemData,
                        getTextColorSpan(itemData)
                    )
                }
                setItemBackGround(holder.backShape, itemData)
            }
            is EmojiViewHolder -> {
                holder.apply {
                    messageTextContent.text = getTextDrawableSpan(
                        itemData,
                        getTextColorSpan(itemData)
                    )
                }
                setItemBackGround(holder.backShape, itemData)
            }
            is ImageViewHolder -> {
                holder.apply {
                    messageTextContent.text = getTextDrawableSpan(
                        itemData,
                        getTextColorSpan(itemData)
                    )
                }
                setItemBackGround(holder.backShape, itemData)
            }
            is CommonViewHolder -> {
                holder.apply {
                    messageTextContent.text = getTextDrawableSpan(
                        itemData,
                        getCommonTextSpan(itemData)
                    )
                }
                setItemBackGround(holder.backShape, itemData)
            }
        }
    }

    /**
     * Each branch inflates its own row layout into parent without attaching it, as RecyclerView
     * requires.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val textView: View
        return when (viewType) {
            MESSAGE_TYPE_TEXT -> {
                textView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_live_lesson_chat_text_item,
                        parent,
                        false
                    )
                TextViewHolder(textView)
            }
            MESSAGE_TYPE_EMOJI -> {
                textView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_live_lesson_chat_emoji_item,
                        parent,
                        false
                    )
                EmojiViewHolder(textView)
            }
            MESSAGE_TYPE_IMAGE -> {
                textView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_live_lesson_chat_image_item,
                        parent,
                        false
                    )
                ImageViewHolder(textView)
            }
            else -> {
                textView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_live_lesson_chat_common_item,
                        parent,
                        false
                    )
                CommonViewHolder(textView)
            }
        }
    }

    /**
     * Clears the list without a notify call.
     */
    fun release() {
        messageModelList.clear()
    }

    /**
     * Scans from the newest message backwards and removes only the first match with that id; if no
     * message matches, nothing changes.
     */
    fun removeItem(message: MessageModel) {
        for (i in (messageModelList.size - 1) downTo 0) {
            if (messageModelList[i].id == message.id) {
                messageModelList.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }
    }
}
