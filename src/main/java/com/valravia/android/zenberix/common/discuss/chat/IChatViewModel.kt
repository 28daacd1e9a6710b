/*
 * Contract between the chat views and a chat data source, generic in the message type T.
 * Implementations supply the message list, current user, room type and shortcut replies, and
 * report events back through nullable listener setters. Two members have default bodies:
 * setOnReceiveInteractMessage does nothing and isTeamMode returns false. FlowChatView calls
 * unSubscribe on destroy through PureChatView.
 */
package com.valravia.android.zenberix.common.discuss.chat

import android.content.Context
import android.view.GestureDetector

import androidx.lifecycle.LifecycleOwner

interface IChatViewModel<T> {

    fun addDisposables()

    fun sendMessage(message: String?)

    fun setNotifyDataChange(listener: (() -> Unit)?)

    fun setOnReceiveMessage(listener: ((String, Int, Boolean) -> Unit)?)

    fun setOnDeleteMessage(listener: ((Int) -> Unit)?)

    fun setOnDeleteMessageTrigger(listener: ((Int) -> Unit)?)
    /**
     * Has an empty default body, so implementations may skip it.
     */
    fun setOnReceiveInteractMessage(listener: ((String) -> Unit)?) {}

    /**
     * 群聊是否可以发消息
     */
    fun showSendMessage(callback: ((canSend: Boolean) -> Unit)?)

    /**
     * 当前用户昵称
     */
    fun getCurrentUserName(): String

    fun getCurrentUserNumber(): String

    /**
     * 房间类型
     */
    fun getFlowChatType(): FlowChatType
    fun getShortcutReply(): List<String>?

    /**
     * 群聊列表
     */
    fun setMessageList(flowChatAdapter: FlowChatAdapter<T>?, isChatFilter: Boolean)

    /**
     * 是否是父房间
     */
    fun isParentRoom(): Boolean

    /**
     * 是否展示小组下标签
     */
    fun isTeamMode(): Boolean = false
    fun sendClazzRoomTip(callback: ((tipStatus: Int) -> Unit)?)
    fun provideFlowChatAdapter(context: Context, gestureDetector: GestureDetector): FlowChatAdapter<T>

    fun registerForbidListener(owner: LifecycleOwner, forbidListener: ((String) -> Unit)?)

    fun unSubscribe()

    fun setQuickStatsUpdate(listener: ((names: List<String>) -> Unit)?)
}
