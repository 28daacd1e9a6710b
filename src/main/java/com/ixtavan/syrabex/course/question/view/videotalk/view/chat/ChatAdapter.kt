/*
 * Holds a live chat transcript for a RecyclerView, with teacher bubbles and ASR bubbles.
 * addOrUpdateMessage merges streaming text into the last bubble while the speaker stays the same.
 * When the speaker changes, it closes that bubble and appends a new one. Binding shows a
 * placeholder animation for open empty messages and hides closed empty ones. The two remove
 * methods drop the newest still-open message of one side.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.view.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.course.R

class ChatAdapter(private val context: Context) : RecyclerView.Adapter<ChatAdapter.ChatViewHolder>() {

    private val TAG = "ChatAdapter"

    /**
     * The only data source; each entry maps to one row by its position.
     */
    private val messages: MutableList<ChatMessage> = mutableListOf()

    /**
     * Row type depends only on isTeacher, so a message keeps its layout while its text grows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (messages[position].isTeacher) {
            TYPE_TEACHER_MESSAGE
        } else {
            TYPE_ASR_MESSAGE
        }
    }

    /**
     * Unknown view types fall back to the teacher layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val view = when (viewType) {
            TYPE_TEACHER_MESSAGE -> LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_teacher, parent, false)
            TYPE_ASR_MESSAGE -> LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_student, parent, false)
            else -> LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_teacher, parent, false)
        }

        return ChatViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val chatMessage = messages[position]
        // 动画
        holder.messageEmptyAnimator.visibility = View.GONE
        // Closed messages always show their text, and open ones show it once any has arrived; an
        // open empty message shows the placeholder animation instead.
        if (chatMessage.isEnd) {
            holder.messageTextView.text = chatMessage.message
            holder.messageEmptyAnimator.visibility = View.GONE
        } else {
            if (chatMessage.message.isNotEmpty()) {
                holder.messageTextView.text = chatMessage.message
                holder.messageEmptyAnimator.visibility = View.GONE
            } else {
                holder.messageTextView.text = ""
                holder.messageEmptyAnimator.visibility = View.VISIBLE
            }
        }
        if (chatMessage.isTeacher) { // 老师
            holder.messageContainer.setBackgroundResource(R.drawable.bg_teacher_message)
            holder.messageTextView.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_33))
        } else { // 机器识别
            holder.messageContainer.setBackgroundResource(R.drawable.bg_asr_message)
            holder.messageTextView.setTextColor(color(com.ixtavan.common_library.R.color.white))
        }
        // The background is transparent in the open-empty case so only the placeholder shows, and
        // it is reset to 255 otherwise because holders are recycled between rows.
        if (chatMessage.message.isEmpty() && !chatMessage.isEnd) {
            holder.messageContainer.background.alpha = 0
        } else {
            holder.messageContainer.background.alpha = 255
        }
        // A message closed while still empty is hidden entirely, for example a bubble ended by a
        // speaker change before any text arrived.
        if (chatMessage.isEnd && chatMessage.message.isEmpty()) {
            holder.messageContainer.visibility = View.GONE
        } else {
            holder.messageContainer.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageTextView: TextView = itemView.findViewById(R.id.messageTextView)
        val messageContainer: LinearLayout = itemView.findViewById(R.id.messageContainer)
        val messageEmptyAnimator: LottieAnimationView = itemView.findViewById(R.id.message_empty_animator)
    }

    companion object {
        private const val TYPE_TEACHER_MESSAGE = 1
        private const val TYPE_ASR_MESSAGE = 2
    }

    /**
     * Example: teacher "Hel" open, then teacher "Hello" open, updates row 0 in place; an ASR ""
     * open call then closes row 0 and inserts row 1 with a placeholder. Repeating the same text
     * and isEnd for the same speaker sends no notification. The "partial_update" payload is not
     * read, since only the two-argument bind is overridden, so every change rebinds the whole row.
     */
    @Synchronized
    fun addOrUpdateMessage(isTeacher: Boolean, message: String, isEnd: Boolean) {
        XLog.d(TAG, "addOrUpdateMessage -> isTeacher=${isTeacher},isEnd=${isEnd},message=${message}")
        if (messages.isEmpty()) {
            messages.add(ChatMessage(message, isTeacher, isEnd))
            notifyItemInserted(messages.size - 1)
        } else {
            if (messages.last().isTeacher == isTeacher) {
                if (messages.last().message != message || messages.last().isEnd != isEnd) {
                    messages.last().message = message
                    messages.last().isEnd = isEnd
                    notifyItemChanged(messages.size - 1, "partial_update")
                }
            } else {
                // 结束上一条消息
                messages.last().isEnd = true
                notifyItemChanged(messages.size - 1, "partial_update")
                // 新增一条消息
                messages.add(ChatMessage(message, isTeacher, isEnd))
                notifyItemInserted(messages.size - 1)
            }
        }
    }

    /**
     * Scans from the newest entry backwards and removes only the first open teacher message it
     * finds; closed ones are skipped, and nothing happens if none is open or the list is empty.
     */
    fun removeLastTeacherMessage() {
        var index = messages.size - 1
        while (index >= 0) {
            if (messages[index].isTeacher && !messages[index].isEnd) {
                messages.removeAt(index)
                notifyItemRemoved(index)
                break
            }
            index--
        }
    }

    /**
     * Same backward scan, but for the newest open ASR message.
     */
    fun removeLastASRMessage() {
        var index = messages.size - 1
        while (index >= 0) {
            if (!messages[index].isTeacher && !messages[index].isEnd) {
                messages.removeAt(index)
                notifyItemRemoved(index)
                break
            }
            index--
        }
    }

}
