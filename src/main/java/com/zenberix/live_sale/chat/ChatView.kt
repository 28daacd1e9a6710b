/*
 * Shows the live lesson chat as a scrolling list and keeps it in step with room message events.
 * initViews wires a RecyclerView to a MessageAdapter and a vertical layout manager that stacks
 * from the end, so it must run before load and release, which use those lateinit fields. load
 * seeds the list with a default message for the current user and then subscribes to incoming
 * inserts and removals and to messages sent locally. moveToTop and moveToBottom slide the whole
 * view up and back down over 300 ms.
 */
package com.zenberix.live_sale.chat

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.teamwork.grouping.widget.SpeedLayoutManager
import com.zenberix.live_lesson_sale.R
import com.zenberix.live_sale.BaseView
import com.zenberix.live_sale.chat.widget.ChatMessageItemDecoration
import com.zenberix.live_sale.model.ActionType

class ChatView(context: Context, attr: AttributeSet) : BaseView(context, attr) {

    private lateinit var messageRecyclerView: RecyclerView
    private lateinit var messageAdapter: MessageAdapter
    private lateinit var layoutManager: SpeedLayoutManager

    override fun getLayoutId(): Int {
        return R.layout.layout_live_lesson_chat
    }

    override fun initViews() {
        messageRecyclerView = findViewById(R.id.live_lesson_chat_messages_recyclerview)
        messageAdapter = MessageAdapter(context)
        messageRecyclerView.adapter = messageAdapter
        layoutManager = SpeedLayoutManager(context, 800f)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // A short list fills from the bottom, next to where new messages are appended.
        layoutManager.stackFromEnd = true
        messageRecyclerView.layoutManager = layoutManager
        messageRecyclerView.addItemDecoration(ChatMessageItemDecoration())
    }

    override fun load() {
        // If room or its current user is null, the list gets no default message.
        room?.currentUser?.let {
            messageAdapter.initMessageList(it)
        }
        // A null event does nothing, and msgAction values other than Insert and Remove are
        // ignored.
        room?.roomVM?.messageWatch {
            it?.let {
                when (it.msgAction) {
                    ActionType.Insert.ordinal -> {
                        messageAdapter.insertItem(it, isSelfMessage = false)
                        messageRecyclerView.smoothScrollToPosition(messageAdapter.itemCount)
                    }
                    ActionType.Remove.ordinal -> {
                        messageAdapter.removeItem(it)
                    }
                }
            }
        }

        // Local sends go in with isSelfMessage = true, so insertItem skips its duplicate-id scan;
        // an incoming copy with the same id is then dropped there.
        room?.roomVM?.setMessageSendListener {
            messageAdapter.insertItem(it, isSelfMessage = true)
            messageRecyclerView.smoothScrollToPosition(messageAdapter.itemCount)
        }
    }

    override fun reload() {

    }

    /**
     * Animates translationY from 0 to -height, lifting the view by height pixels.
     */
    fun moveToTop(height: Float) {
        pivotY = 0f
        val animator = ObjectAnimator.ofFloat(this, "translationY", 0f, -height)
        animator.duration = 300
        animator.start()
    }

    /**
     * Starts from -height, so passing the same height as moveToTop returns the view to rest
     * without a jump.
     */
    fun moveToBottom(height: Float) {
        pivotY = 0f
        val animator = ObjectAnimator.ofFloat(this, "translationY", -height, 0f)
        animator.duration = 300
        animator.start()
    }

    /**
     * Only the adapter's list is cleared.
     */
    override fun release() {
        messageAdapter.release()
    }
}
