/*
 * Hosts the tutor chat title bar above a container that holds a TutorChatFragment, and resizes
 * that container as the title bar toggles. Title clicks arrive through the listener set in init.
 * Expanding stretches the list to MATCH_PARENT and adjusts the fragment's fading edge, while
 * collapsing restores a fixed height. Each case is then passed on to the outer ActionListener. The
 * other public methods mostly forward to the fragment, which addChatFragment places in the
 * container.
 */
package com.valdenix.course.aisearch.tutor.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.valdenix.course.R
import com.valdenix.course.aisearch.activity.AISearchActivity
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.statistic.eventTutorChatListExpandClick
import com.valdenix.course.aisearch.tutor.TutorChatFragment
import com.valdenix.course.databinding.TutorModeChatViewBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible

class TutorModeChatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = TutorModeChatViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Creating the fragment casts the context to AISearchActivity. It is first touched by
     * updateChatListHeight in init. A sent image message expands the list through the title view,
     * which acts only when it is not already expanded.
     */
    private val chatFragment by lazy {
        TutorChatFragment.newInstance(context as AISearchActivity).apply {
            imageMessageSendCallback = {
                binding.tutorModeChatTitleView.expandChatList()
            }
        }
    }
    private val collapsedHeight = getDp(60)
    private val expandedHeight = getDp(200)

    private var actionListener: ActionListener? = null

    init {
        updateChatListHeight()
        binding.tutorModeChatTitleView.setToggleExpandListener(object :
            TutorModeChatTitleView.ToggleExpandListener {
            override fun closeChatList() {
                collapseChatListLayout()
            }

            override fun expandChatList() {
                eventTutorChatListExpandClick(0)
                binding.apply {
                    // Only this path animates: ChangeBounds captures the current bounds, so the
                    // height change below is animated instead of jumping.
                    TransitionManager.beginDelayedTransition(
                        this@TutorModeChatView, ChangeBounds()
                    )
                    chatList.updateLayoutParams {
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    this@TutorModeChatView.chatFragment.updateFadingEdgeLength(getDp(30))
                }
                actionListener?.expandChatList()
            }

            override fun expandChatListWithDialog() {
                eventTutorChatListExpandClick(0)
                // Here the height changes without a transition, and the fading edge uses getDp(20)
                // instead of getDp(30), before the outer listener opens its dialog.
                binding.chatList.updateLayoutParams {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                this@TutorModeChatView.chatFragment.updateFadingEdgeLength(getDp(20))
                actionListener?.expandChatWithDialog()
            }
        })
    }

    /**
     * 收起聊天列表布局
     */
    private fun collapseChatListLayout() {
        eventTutorChatListExpandClick(1)
        // Collapsing also resets this view's own height to WRAP_CONTENT. The cast requires the
        // parent's layout params to be ConstraintLayout.LayoutParams, or a ClassCastException is
        // thrown.
        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        updateChatListHeight()
        actionListener?.closeChatList()
    }

    /**
     * 更新列表高度
     */
    private fun updateChatListHeight() {
        binding.chatList.updateLayoutParams {
            // Small screens get collapsedHeight (getDp(60)) and others expandedHeight
            // (getDp(200)). Both are fixed heights, unlike the MATCH_PARENT used when expanded.
            height = if (chatFragment.isSmallScreen) collapsedHeight
            else expandedHeight
        }
        chatFragment.updateFadingEdgeLength()
    }

    /**
     * 添加辅导模式聊天frag
     */
    fun addChatFragment(childFragmentManager: FragmentManager) {
        try {
            if (context !is AISearchActivity) return
            // Replace removes any fragment already in chat_list, so repeated calls leave one.
            // commitAllowingStateLoss lets the commit run after state is saved, and any other
            // exception is printed and swallowed.
            childFragmentManager.beginTransaction()
                .replace(R.id.chat_list, chatFragment)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 弹窗关闭的时候调用
     */
    fun chatDialogFragmentOnDismiss() {
        // Collapses directly instead of going through the title view, so the title's expanded flag
        // and icon are left unchanged here.
        collapseChatListLayout()
    }

    /**
     * 关闭聊天列表
     */
    fun closeChatList() {
        // Goes through the title's click path. When expanded, that path clears the flag and then
        // reaches collapseChatListLayout via closeChatList; when already collapsed, nothing
        // happens.
        binding.tutorModeChatTitleView.resetExpandState()
    }

    /**
     * 当前房间是否有提问过
     */
    fun getRoomAsked(roomId: String, callback: (hasAsk: Boolean) -> Unit) {
        chatFragment.getRoomAsked(roomId, callback)
    }

    /**
     * 隐藏聊天列表
     */
    fun hideChatList() {
        binding.chatList.gone()
    }

    /**
     * 接收消息
     */
    fun onReceiveMessage(message: AISearchModuleInfo) {
        chatFragment.onReceiveMessage(message)
    }

    /**
     * 手动拉取当前房间历史记录
     */
    fun requestHistoryData(roomId: String) {
        chatFragment.apply {
            // The room id is set first so that the history request targets that room.
            setRoomId(roomId)
            requestHistoryData()
        }
    }

    /**
     * 重置聊天列表
     */
    fun resetChatList() {
        showChatList()
        chatFragment.resetChatList()
        binding.tutorModeChatTitleView.resetExpandState()
    }

    /**
     * 当前房间是否提问过
     */
    fun roomAsked(): Boolean {
        return chatFragment.roomAsked()
    }

    fun setActionListener(listener: ActionListener) {
        actionListener = listener
    }

    fun setChatListTitleVisibility(visible: Boolean) {
        binding.tutorModeChatTitleView.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * 显示聊天列表
     */
    fun showChatList() {
        binding.chatList.visible()
    }

    /**
     * 如果需要则显示聊天列表
     */
    fun tryShowChatListIfNeed() {
        // Covers both GONE and INVISIBLE, for example after hideChatList.
        if (binding.chatList.visibility != VISIBLE) {
            showChatList()
        }
    }

    interface ActionListener {
        fun closeChatList()
        fun expandChatList()
        fun expandChatWithDialog()
    }
}
