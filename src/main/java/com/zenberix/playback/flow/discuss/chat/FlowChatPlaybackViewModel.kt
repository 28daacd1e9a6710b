/*
 * Adapts a playback ChatVM to the shared flow-chat interface. initChatVM must come first: it
 * supplies the ChatVM and the PlayerStatusGetter that the other methods read. addDisposables
 * subscribes to three ChatVM streams on the main thread, for a single new message, a list-change
 * signal and quick-reply stats, and forwards each to the listener registered through the matching
 * setter. setMessageList rebuilds the full or the filtered message list on demand and hands it to
 * the adapter. The sending, forbidding and deletion hooks have empty bodies here.
 */
package com.zenberix.playback.flow.discuss.chat

import android.content.Context
import android.view.GestureDetector

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import com.valravia.android.zenberix.common.discuss.chat.FlowChatAdapter
import com.valravia.android.zenberix.common.discuss.chat.FlowChatType
import com.valravia.android.zenberix.common.discuss.chat.IChatViewModel
import com.valravia.android.zenberix_basesdk.util.RxUtils
import com.zenberix.pbvm.LPConstants
import com.zenberix.pbvm.chat.ChatVM
import com.zenberix.pbvm.models.IPBMsgModel
import com.zenberix.pbvm.models.PBQuickStatsUpdateModel
import com.zenberix.pbvm.utils.LPBackPressureBufferedSubscriber
import com.zenberix.pbvm.utils.LPErrorPrintSubscriber
import com.zenberix.playback.flow.discuss.DispensePlaybackHelper
import com.zenberix.playback.ui.listener.PlayerStatusGetter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class FlowChatPlaybackViewModel : ViewModel(), IChatViewModel<IPBMsgModel> {

    /**
     * Stays null until initChatVM, and while null addDisposables subscribes to nothing and both
     * message lists come back empty.
     */
    private var chatVM: ChatVM? = null
    private val disposables = mutableListOf<Disposable>()
    /**
     * Both lists are reused, so each call clears and overwrites the instance that the previous
     * call returned.
     */
    private val filterMessageList = mutableListOf<IPBMsgModel?>() //过滤后的
    private val messageList = mutableListOf<IPBMsgModel?>() //原始的
    private val dispenseHelper: DispensePlaybackHelper = DispensePlaybackHelper()
    private var mQuickStatsUpdate: ((List<String>) -> Unit)? = null
    private var mNotifyDataChange : (() -> Unit)? = null
    private var statusGetter: PlayerStatusGetter? = null
    private var mReceiveMessage: ((String, Int, Boolean) -> Unit)? = null
    // 快捷回复列表
    private val mQuickReplyList: MutableList<String> = java.util.ArrayList()

    /**
     * 获取消息列表
     */
    private fun getPlaybackMessageList(isChatFilter: Boolean): List<IPBMsgModel?> {
        // The filter keeps messages from a teacher or assistant and the current user's own
        // messages. Example: with senders Teacher, Student "42" and Student "7", and current user
        // "7", it keeps the first and third.
        if (isChatFilter) {
            val count: Int? = chatVM?.messageCount
            filterMessageList.clear()
            // With no ChatVM the count is null, so the cleared list is returned empty.
            count?.let {
                for (index in 0 until it) {
                    val role: LPConstants.LPUserType? = chatVM?.getMessage(index)?.from?.type
                    val isSelfChat = chatVM?.getMessage(index)?.from?.number == getCurrentUserNumber()
                    if (role == LPConstants.LPUserType.Teacher ||
                            role == LPConstants.LPUserType.Assistant ||
                            isSelfChat) {
                        filterMessageList.add(chatVM?.getMessage(index))
                    }
                }
            }
            return filterMessageList
        } else {
            messageList.clear()
            val count: Int? = chatVM?.messageCount
            count?.let {
                for (i in 0 until it) {
                    messageList.add(chatVM?.getMessage(i))
                }
            }
            return messageList
        }
    }

    /**
     * 转换快捷回复列表
     */
    private fun transformQuickList(quickStatsModel: PBQuickStatsUpdateModel?) {
        // If the model or its rank is null, the listener receives an empty list. It always
        // receives this same mutable instance.
        mQuickReplyList.clear()
        quickStatsModel?.rank?.tags?.forEach {
            mQuickReplyList.add(it)
        }
        mQuickStatsUpdate?.invoke(mQuickReplyList)
    }

    override fun addDisposables() {
        // Without a ChatVM nothing is subscribed, so initChatVM must run first.
        val mChatVM = chatVM?: return
        // Disposing earlier subscriptions on a repeated call keeps each event from reaching a
        // listener twice.
        if (disposables.isNotEmpty()) {
            unSubscribe()
        }
        disposables.add(
            mChatVM.observableOfNotifyDataChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : LPErrorPrintSubscriber<IPBMsgModel?>() {
                    override fun call(message: IPBMsgModel?) {
                        message?.let {
                            // The index is the last message position, floored at 0: a count of 5
                            // gives 4, and a count of 0 gives 0. Null content is sent as an empty
                            // string.
                            mReceiveMessage?.invoke(
                                    if (it.content != null) it.content else "",
                                    maxOf(mChatVM.messageCount - 1, 0),
                                    dispenseHelper.isTeacherOrAssistant(it)
                            )
                        }
                    }
                })
        )
        disposables.add(
            mChatVM.observableOfNotifyListDataChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : LPErrorPrintSubscriber<List<IPBMsgModel?>?>() {
                    // The list payload is ignored, and the listener only gets a signal that the
                    // data changed.
                    override fun call(data: List<IPBMsgModel?>?) {
                        mNotifyDataChange?.invoke()
                    }
                })
        )

        //添加快捷回复监听
        disposables.add(mChatVM.observableOfQuickStatsUpdate.observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPBackPressureBufferedSubscriber<PBQuickStatsUpdateModel?>() {
                override fun call(quickStatsModel: PBQuickStatsUpdateModel?) {
                    transformQuickList(quickStatsModel)
                }
            }))
    }

    /**
     * Returns the user number, exactly as getCurrentUserNumber does.
     */
    override fun getCurrentUserName(): String {
        return statusGetter?.getCustomInfo()?.userNumber ?: ""
    }

    override fun getCurrentUserNumber(): String {
        return statusGetter?.getCustomInfo()?.userNumber ?: ""
    }

    override fun getFlowChatType(): FlowChatType {
        return FlowChatType.FLOW_PLAYBACK
    }

    /**
     * Quick replies reach callers only through setQuickStatsUpdate, not through this getter.
     */
    override fun getShortcutReply(): MutableList<String>? {
        return null
    }

    override fun isParentRoom(): Boolean {
        // A missing getter or custom info gives an empty string, which counts as the parent room,
        // as any value other than "1" or "2" does.
        val sessionId: String? = statusGetter?.getCustomInfo()?.sessionId ?: ""
        // sessionId 为 "2" 或 "1" 时不是主房间
        return sessionId != "2" && sessionId != "1"
    }

    override fun isTeamMode(): Boolean {
        return super.isTeamMode()
    }

    /**
     * The adapter fetches this view model from the activity itself, so only the context is passed
     * on.
     */
    override fun provideFlowChatAdapter(context: Context, gestureDetector: GestureDetector): FlowChatAdapter<IPBMsgModel> {
        return FlowPlaybackMessageAdapter(context)
    }

    override fun registerForbidListener(owner: LifecycleOwner, forbidListener: ((String) -> Unit)?) {

    }

    override fun sendClazzRoomTip(callback: ((Int) -> Unit)?) {

    }

    override fun sendMessage(message: String?) {

    }

    override fun setMessageList(flowChatAdapter: FlowChatAdapter<IPBMsgModel>?, isChatFilter: Boolean) {
        // Null entries, which appear when getMessage returns null, are dropped before the adapter
        // sees them.
        flowChatAdapter?.setPlaybackMessageList(getPlaybackMessageList(isChatFilter).filterNotNull())
    }

    override fun setNotifyDataChange(listener: (() -> Unit)?) {
        mNotifyDataChange = listener
    }

    override fun setOnDeleteMessage(listener: ((Int) -> Unit)?) {

    }

    override fun setOnDeleteMessageTrigger(listener: ((Int) -> Unit)?) {

    }

    override fun setOnReceiveInteractMessage(function: ((String) -> Unit)?) {
        super.setOnReceiveInteractMessage(function)
    }

    override fun setOnReceiveMessage(listener: ((String, Int, Boolean) -> Unit)?) {
        mReceiveMessage = listener
    }

    override fun setQuickStatsUpdate(listener: ((List<String>) -> Unit)?) {
        mQuickStatsUpdate = listener
    }

    override fun showSendMessage(callback: ((Boolean) -> Unit)?) {

    }

    /**
     * Only the subscriptions are disposed, and the ChatVM and listeners stay in place.
     */
    override fun unSubscribe() {
        for (disposable in disposables) {
            RxUtils.unSubscribe(disposable)
        }
    }

    /**
     * Both references are read later by addDisposables, setMessageList and the user getters.
     */
    fun initChatVM(chat: ChatVM?, getter: PlayerStatusGetter?) {
        this.chatVM = chat
        this.statusGetter = getter
    }

}
