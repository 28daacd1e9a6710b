/*
 * Shows the video-talk question's conversation as a vertical list, fed with teacher text and
 * speech-recognition text through the IQVideoTalkQuestionChat callbacks. Each callback posts its
 * work to the main looper, so adapter changes run on the UI thread in the order the callbacks were
 * made. Text inputs then scroll to the newest item, while cancels only remove.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.view.chat

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionChat
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionRootManager

class QVideoTalkQuestionChatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs), IQVideoTalkQuestionChat {

    private val chatAdapter = ChatAdapter(context)
    private val handler = Handler(Looper.getMainLooper())

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = chatAdapter
        addItemDecoration(ChatItemDecoration())
    }

    override fun setIQVideoTalkQuestionRootManager(manager: IQVideoTalkQuestionRootManager) {
        super.setIQVideoTalkQuestionRootManager(manager)
    }

    /**
     * The first argument true marks a teacher message, where inputASRText passes false; isEnd goes
     * to the adapter unchanged.
     */
    override fun inputTeacherText(message: String, isEnd: Boolean) {
        handler.post {
            chatAdapter.addOrUpdateMessage(true, message, isEnd)
            scrollToPosition(chatAdapter.itemCount - 1)
        }
    }

    override fun cancelLastTeacher() {
        handler.post {
            chatAdapter.removeLastTeacherMessage()
        }
    }

    override fun inputASRText(message: String, isEnd: Boolean) {
        // Posted to the main looper like teacher text, so the recogniser's thread never touches the
        // adapter; the scroll then reads the item count after this update.
        handler.post {
            chatAdapter.addOrUpdateMessage(false, message, isEnd)
            scrollToPosition(chatAdapter.itemCount - 1)
        }
    }

    override fun cancelASRText() {
        handler.post {
            chatAdapter.removeLastASRMessage()
        }
    }
}
