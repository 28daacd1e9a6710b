/*
 * A vertical RecyclerView that implements IAITalkChat on top of AITalkChatAdapter, with the list
 * anchored to the bottom. Every add, clear and remove call is posted to a main-looper Handler, so
 * adapter changes run on the main thread in call order. Each add then scrolls to the last row.
 * setGender and setOnImageClickListener write adapter fields directly, and these take effect only
 * on later binds or clicks.
 */
package com.syrabex.platform.aitalk.view.chat

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrabex.platform.aitalk.interfaces.IAITalkChat

class AITalkChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs), IAITalkChat {
    private val adapter = AITalkChatAdapter(context)
    private val handler = Handler(Looper.getMainLooper())

    init {
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
            // Keeps a short conversation against the bottom edge, with new rows appearing there.
            stackFromEnd = true // 列表锚定在底部
        }
        this.layoutManager = layoutManager
        setAdapter(adapter)
        // With no animator, payload rewrites during streaming redraw in place instead of running
        // change animations.
        this.itemAnimator = null // 禁用动画
        this.addItemDecoration(AITalkChatItemBottomMarginDecoration())
    }

    override fun getBottomFadingEdgeStrength(): Float {
        // 去掉底部渐变
        return 0f
    }

    /**
     * 添加用户消息
     */
    override fun addUserMessage(message: String, isEnd: Boolean) {
        // Empty user text is dropped, while virtual-man text is passed through even when empty.
        if (message.isEmpty()) return
        handler.post {
            adapter.addOrUpdateMessage(false, message, isEnd)
            // Runs after the update in the same posted block, so itemCount already includes any
            // appended row.
            scrollToPosition(adapter.itemCount - 1)
        }
    }
    /**
     * 添加虚拟人消息
     */
    override fun addVirtualManMessage(message: String, isEnd: Boolean) {
        handler.post {
            adapter.addOrUpdateMessage(true, message, isEnd)
            scrollToPosition(adapter.itemCount - 1)
        }
    }
    /**
     * 添加虚拟人图片
     */
    override fun addVirtualManImg(imgUrl: String, isEnd: Boolean) {
        // An empty image URL is ignored before anything is posted.
        if (imgUrl.isEmpty()) return
        handler.post {
            adapter.addOrUpdateMessageWithImage(true, imgUrl, isEnd)
            scrollToPosition(adapter.itemCount - 1)
        }
    }


    /**
     * 清空消息列表
     */
    fun clearMessages() {
        handler.post {
            adapter.clear()
        }
    }

    /**
     * 移除最后一条消息
     */
    fun removeLastMessage() {
        handler.post {
            adapter.removeLastMessage()
        }
    }

    override fun setOnImageClickListener(listener: (String) -> Unit) {
        adapter.onImageClickListener = listener
    }

    /**
     * Does not notify the adapter, so avatars already on screen keep their old images until they
     * are rebound.
     */
    override fun setGender(gender: Int?,npcAvatar:String) {
        adapter.gender = gender
        adapter.npcAvatar = npcAvatar
    }
}
