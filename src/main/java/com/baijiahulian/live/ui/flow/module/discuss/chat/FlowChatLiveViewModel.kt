/*
 * Connects a live room's chat to a flow chat screen. The room is held by a LiveRoomViewModel set
 * through setClassRoomViewModel, and registerForbidListener can also look it up from a
 * FragmentActivity. addDisposables subscribes to the room's chatVM streams on the main thread and
 * forwards each event to the callback stored by the matching setter. getLiveMessageList copies
 * chatVM messages into lists for the adapter, and the unfiltered copy is also the snapshot that
 * index-based tracking reads. Forbid state arrives through onForbidChat, is kept in LiveData and
 * mirror fields, and reaches the UI as ForbiddenStatus names. Local tips and notifications are
 * added to chatVM's message pool as synthetic messages from the current user.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.GestureDetector
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.discuss.DispenseLiveHelper
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.logic.LiveNetFetchManager
import com.baijiahulian.live.ui.logic.RosterTypeEnum
import com.baijiahulian.live.ui.utils.RxUtils
import com.valravia.android.zenberix.common.discuss.ForbiddenStatus
import com.valravia.android.zenberix.common.discuss.chat.FlowChatAdapter
import com.valravia.android.zenberix.common.discuss.chat.FlowChatType
import com.valravia.android.zenberix.common.discuss.chat.IChatViewModel
import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil
import com.zenberix.livecore.models.LPMessageDataModel
import com.zenberix.livecore.models.LPMessageModel
import com.zenberix.livecore.models.LPMessageUserModel
import com.zenberix.livecore.models.LPQuickStatsUpdateModel
import com.zenberix.livecore.models.imodels.IMessageModel
import com.zenberix.livecore.models.imodels.IUserModel
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.utils.LPBackPressureBufferedSubscriber
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Acts as the chat state listener of LiveRoomViewModel, so it needs the room view model before
 * addDisposables does anything, and the callbacks need to be set before events arrive.
 */
class FlowChatLiveViewModel : ViewModel(), IChatViewModel<IMessageModel>, LiveRoomViewModel.OnChatStateListener {
    companion object {
        const val TAG = "FlowChatLiveViewModel"
        /**
         * Fallback room tip, used by sendRoomTip only when the room's enter config gives no text.
         */
        const val defaultTipMsg =
            "课堂互动小贴士：\n请避免发送无关话题或不礼貌的言语！专注与老师的互动，才能更好地参与课堂、收获知识哦～如有严重违规行为，会被禁言处理。"

    }
    /**
     * Reset on every addDisposables, so each new subscription round can show the room tip once
     * more.
     */
    private var isSendRoomTip = false
    var mClassRoomViewModel: LiveRoomViewModel? = null

    private val disposables = mutableListOf<Disposable>()
    /**
     * Reused buffer: each filtered rebuild clears it, so an adapter holding the returned list sees
     * it change.
     */
    private val filterMessageList = mutableListOf<IMessageModel?>()
    /**
     * Unfiltered snapshot of chatVM, rebuilt by every getLiveMessageList call; delete events
     * resolve their positions against it.
     */
    private val messageList = mutableListOf<IMessageModel?>()
    private val mQuickReplyList = mutableListOf<String>()

    private var mReceiveMessage: ((msg: String, position: Int, selfText: Boolean) -> Unit)? = null
    private var mDeleteMessage: ((position: Int) -> Unit)? = null
    private var mDeleteMessageTrigger: ((position: Int) -> Unit)? = null
    private var mNotifyDataChange: (() -> Unit)? = null
    private var mQuickStatsUpdate: ((tags: List<String>) -> Unit)? = null
    private var messageNotifyListener: (() -> Unit)? = null
    private var receiveInteractMessage: ((msg: String) -> Unit)? = null

    /**
     * Observed by registerForbidListener; written only through postValue in onForbidChat, so
     * observers see new values later on the main thread.
     */
    var mForbidAll: MutableLiveData<Boolean> = MutableLiveData(false)
    var mForbidByTeacher: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Synchronous mirrors of the two LiveData values, read for deduplication and for deciding
     * whether a notification is added.
     */
    private var latestForbidAll = false
    private var latestForbidByTeacher = false


    val dispenseHelper = DispenseLiveHelper()


    override fun addDisposables() {
        // Reset before the chatVM check, so the flag is cleared even when there is no room to
        // subscribe to.
        isSendRoomTip = false
        val chatVM = mClassRoomViewModel?.liveRoom?.chatVM ?: return
        // Existing subscriptions are disposed first so that calling this again does not deliver
        // events twice.
        if (disposables.isNotEmpty()) {
            unSubscribe()
        }
        // Every data-change event refreshes the UI; sendRoomTip shows the room tip only once.
        disposables += chatVM.observableOfNotifyDataChange
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                sendRoomTip()
                mNotifyDataChange?.invoke()
            }
        disposables += chatVM.observableOfReceiveMessage.observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<IMessageModel>() {
                override fun call(iMessageModel: IMessageModel?) {
                    if (iMessageModel != null) {
                        // The position assumes the new message is the last in chatVM, e.g.
                        // messageCount 10 gives position 9. The third argument is whether
                        // dispenseHelper sees the sender as teacher or assistant.
                        mReceiveMessage?.invoke(
                            iMessageModel.content ?: "",
                            chatVM.messageCount.toInt() - 1,
                            dispenseHelper.isTeacherOrAssistant(iMessageModel)
                        )
                        // Echoed LPMessageModels are not reported here; all other received models
                        // are, and reportMessage still drops those not sent by the current user.
                        if (iMessageModel is LPMessageModel) {
                            if (!iMessageModel.isEcho) {
                                reportMessage(iMessageModel, false, false)
                            }
                        } else {
                            reportMessage(iMessageModel, false, false)
                        }

                    }
                }
            })
        disposables += chatVM.observableOfReceiveSelfTextMessage
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<IMessageModel>() {
                override fun call(iMessageModel: IMessageModel?) {
                    reportMessage(iMessageModel, false, false)
                }
            })
        disposables += chatVM.observableOfDeleteMessage.observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<Int>() {
                override fun call(t: Int) {
                    // Reported first: the list refresh below drops the message from messageList.
                    reportMessageByIndex(t, false, true)
                    mDeleteMessage?.invoke(t)
                }
            })
        disposables += chatVM.observableOfDeleteMessageTrigger.observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<Int>() {
                // A trigger is reported with trigger=true and isDelete=false, which separates it
                // from a confirmed deletion in the tracker.
                override fun call(t: Int) {
                    reportMessageByIndex(t, true, false)
                    mDeleteMessageTrigger?.invoke(t)
                }
            })
        disposables += chatVM.observableOfQuickStatsUpdate
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPBackPressureBufferedSubscriber<LPQuickStatsUpdateModel?>() {
                override fun call(showModel: LPQuickStatsUpdateModel?) {
                    transformQuickList(showModel)
                }
            })
        disposables += chatVM.observableOfReceiveInteractMessage.observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<IMessageModel>() {
                override fun call(iMessageModel: IMessageModel?) {
                    // Interact messages with null content are dropped rather than forwarded as
                    // empty text.
                    iMessageModel?.content?.let { receiveInteractMessage?.invoke(it) }
                }
            })
    }

    override fun getCurrentUserName(): String {
        // Empty string when the room or current user is not available yet.
        return mClassRoomViewModel?.liveRoom?.currentUser?.name ?: ""
    }

    override fun getCurrentUserNumber(): String {
        return mClassRoomViewModel?.liveRoom?.currentUser?.number ?: ""
    }

    override fun isParentRoom(): Boolean {
        return mClassRoomViewModel?.liveRoom?.isParentRoom == true
    }

    override fun provideFlowChatAdapter(context: Context, gestureDetector: GestureDetector): FlowChatAdapter<IMessageModel> {
        return FlowChatLiveMessageAdapter(context)
    }

    override fun getFlowChatType(): FlowChatType = FlowChatType.FLOW_LIVE

    override fun isTeamMode(): Boolean {
        // Team mode is read from the layout strategy's team group params; a missing strategy
        // counts as off.
        val groupParams = mClassRoomViewModel?.layoutStrategy?.getTeamGroupParams()
        return groupParams?.supportTeamGroup == true
    }

    override fun getShortcutReply(): MutableList<String>? {
        // Returns a new mutable copy of the room's shortcut replies, or null when there is no
        // room.
        return mClassRoomViewModel?.liveRoom?.shortcutReply?.toMutableList()
    }

    override fun setMessageList(flowChatAdapter: FlowChatAdapter<IMessageModel>?, isChatFilter: Boolean) {
        flowChatAdapter.let {
            // The cast drops nullability; entries come from chatVM.getMessage and are passed
            // through unchanged.
            it?.setLiveMessageList(getLiveMessageList(isChatFilter) as List<IMessageModel>)
        }
    }

    /**
     * With filterTeacher the result keeps messages from teachers, assistants or the current user's
     * number. For example, messages from another student, a teacher and self give a two-item list:
     * teacher, then self.
     */
    private fun getLiveMessageList(filterTeacher: Boolean):MutableList<IMessageModel?> {
        if (filterTeacher) {
            // messageList, the snapshot reportMessageByIndex reads, is kept in step here too.
            getLiveMessageList(false)
            // chatVM is read again on every call, so the count and each getMessage reflect its
            // state at the time of the loop.
            val count = mClassRoomViewModel?.liveRoom?.chatVM?.messageCount?.toInt()
            filterMessageList.clear()
            count?.let {
                for (i in 0 until it) {
                    val type =
                        mClassRoomViewModel?.liveRoom?.chatVM?.getMessage(i)?.from?.type
                    val equals =
                        (mClassRoomViewModel?.liveRoom?.chatVM?.getMessage(i)?.from?.number == mClassRoomViewModel?.liveRoom?.currentUser?.number)
                    if (type == LPConstants.LPUserType.Teacher || type == LPConstants.LPUserType.Assistant || equals) {
                        filterMessageList.add(
                            mClassRoomViewModel?.liveRoom?.chatVM?.getMessage(
                                i
                            )
                        )
                    }
                }
            }
            return filterMessageList
        } else {
            messageList.clear()
            mClassRoomViewModel?.liveRoom?.chatVM?.messageCount?.toInt()?.let {
                for (i in 0 until it) {
                    messageList.add(mClassRoomViewModel?.liveRoom?.chatVM?.getMessage(i))
                }
            }
            return messageList
        }
    }

    /**
     * Reports the current status at once, then again on each change. LiveData also delivers its
     * current value to a new observer once the owner is active, so the listener may get the same
     * status more than once.
     */
    override fun registerForbidListener(owner: LifecycleOwner, forbidListener: ((flag: String) -> Unit)?) {
        handleForbiddenStatus(forbidListener, true)
        mForbidAll.observe(owner) {
            handleForbiddenStatus(forbidListener, true)
        }
        mForbidByTeacher.observe(owner) {
            handleForbiddenStatus(forbidListener, false)
        }
        // The room view model is looked up here only when none was set and the owner is an
        // activity; the class-end observer is registered only if it is then present.
        if (mClassRoomViewModel == null && owner is FragmentActivity) {
            mClassRoomViewModel =
                ViewModelProviders.of(owner).get(LiveRoomViewModel::class.java)
        }
        mClassRoomViewModel?.clazzEndState?.observe(owner) {
            handleForbiddenStatus(forbidListener, false)
        }
    }

    /**
     * A class end has top priority. Otherwise notifyAll puts forbid-all before self-forbid, and
     * the other branch reverses that order. With both flags true, an all-forbid change or the
     * first call reports FORBIDDEN_ALL, while a self-forbid or class-end change reports
     * FORBIDDEN_SELF.
     */
    private fun handleForbiddenStatus(forbidListener: ((flag: String) -> Unit?)?, notifyAll: Boolean) {
        val forbidAll = mForbidAll.value
        val forbidByTeacher = mForbidByTeacher.value
        // A class-end value that is missing or not a Boolean counts as not ended.
        val clazzEnd = mClassRoomViewModel?.clazzEndState?.value as? Boolean ?: false
        when {
            clazzEnd -> forbidListener?.invoke(ForbiddenStatus.FORBIDDEN_CLAZZ_END.name)
            notifyAll -> {
                when {
                    forbidAll == true -> forbidListener?.invoke(ForbiddenStatus.FORBIDDEN_ALL.name)
                    forbidByTeacher == true -> forbidListener?.invoke(ForbiddenStatus.FORBIDDEN_SELF.name)
                    else -> forbidListener?.invoke(ForbiddenStatus.FORBIDDEN_NONE.name)
                }
            }
            else -> {
                when {
                    forbidByTeacher == true -> forbidListener?.invoke(ForbiddenStatus.FORBIDDEN_SELF.name)
                    forbidAll == true -> forbidListener?.invoke(ForbiddenStatus.FORBIDDEN_ALL.name)
                    else -> forbidListener?.invoke(ForbiddenStatus.FORBIDDEN_NONE.name)
                }
            }
        }
    }

    override fun setNotifyDataChange(listener: (() -> Unit)?) {
        mNotifyDataChange = listener
    }

    override fun setOnReceiveMessage(listener: ((msg: String, position: Int, selfText: Boolean) -> Unit)?) {
        mReceiveMessage = listener
    }

    override fun setOnDeleteMessage(listener: ((position: Int) -> Unit)?) {
        mDeleteMessage = listener
    }

    override fun setOnDeleteMessageTrigger(listener: ((position: Int) -> Unit)?) {
        mDeleteMessageTrigger = listener
    }

    /**
     * A toast is shown for every state change that gets through, but a chat notification is added
     * only when the other kind of forbid is off. Turning one kind off while the other is still on
     * returns with neither a toast nor a message.
     */
    override fun onForbidChat(isOn: Boolean, isForbidAllChat: Boolean) {
        LiveLog.record(TAG, "LiveRoomViewModel onForbidChat is=$isOn,isForbidAllChat=$isForbidAllChat")
        val context = mClassRoomViewModel?.mClassRoomBridge?.activityContext
        if (isForbidAllChat) {
            // Repeated callbacks with the same state are ignored. postValue applies later on the
            // main thread, so the latest state is kept in a field.
            if (latestForbidAll == isOn) return
            // The mirror is updated before postValue, so a callback arriving before the LiveData
            // settles is still deduplicated.
            latestForbidAll = isOn
            mForbidAll.postValue(isOn)
            if (isOn) {
                if (context != null) {
                    context.toastCenter(R.string.flow_forbidden_all)
                }
                // Self already forbidden: the toast is shown but no notification message is added,
                // since the user was already muted.
                if (!latestForbidByTeacher) {
                    addNotificationMsg(context, R.string.flow_forbidden_msg_all)
                }
            } else if (!latestForbidByTeacher) {
                if (context != null) {
                    context.toastCenter(R.string.flow_forbidden_all_off)
                }
                addNotificationMsg(context, R.string.flow_forbidden_msg_all_off)
            } else {
                return
            }
        } else {
            if (latestForbidByTeacher == isOn) return
            latestForbidByTeacher = isOn
            mForbidByTeacher.postValue(isOn)
            if (isOn) {
                if (context != null) {
                    context.toastCenter(R.string.flow_forbidden_self)
                }
                if (!latestForbidAll) {
                    addNotificationMsg(context, R.string.flow_forbidden_msg_self)
                }
            } else if (!latestForbidAll) {
                if (context != null) {
                    context.toastCenter(R.string.flow_forbidden_self_off)
                }
                addNotificationMsg(context, R.string.flow_forbidden_msg_self_off)
            } else {
                return
            }
        }
    }

    /**
     * With a null context the synthetic notification message still goes into the pool, with empty
     * content.
     */
    private fun addNotificationMsg(context: Context?, @StringRes msgRes: Int) {
        val msg = context?.getString(msgRes) ?: ""
        addResultMsg(msg, LPConstants.MessageType.Notification)
        messageNotifyListener?.invoke()
    }

    /**
     * Emojis are fetched only when the bridge's map exists and is empty; a null map triggers no
     * fetch.
     */
    private fun getEmojiList() {
        val chatBridge = mClassRoomViewModel?.mClassRoomBridge ?: return
        val map = chatBridge.emojiMap
        if (map != null && map.isEmpty()) {
            chatBridge.getEmojiList()
        }
    }

    /**
     * The skin update and roster report happen before the send, and the team screenshot after it.
     * Null message text is passed on to chatVM as is.
     */
    override fun sendMessage(message: String?) {
        mClassRoomViewModel?.updateChatSkin()
        LiveNetFetchManager.reportRoster(
            RosterTypeEnum.SPEECH_IN_THE_COMMENT_AREA,
            mClassRoomViewModel
        )
        mClassRoomViewModel?.liveRoom?.chatVM?.sendMessage(message)
        mClassRoomViewModel?.teamTakeScreenshotScene(TeamScreenshotScene.TEXT_INTERACTION)
    }
    /**
     * A null layout strategy does not block the tip; only a strategy that reports no chat-tip
     * support does.
     */
    private fun sendRoomTip() {
        val layoutStrategy = mClassRoomViewModel?.layoutStrategy
        if (layoutStrategy != null && !layoutStrategy.liveSupportChatTip()) {
            return
        }
        if (isSendRoomTip) {
            return
        }
        isSendRoomTip = true
        val enterRoomText =
            mClassRoomViewModel?.liveRoom?.enterRoomConfig?.grayHit?.enterRoomText
                ?: defaultTipMsg
        // The flag is already set, so blank configured text uses up the one tip for this
        // subscription round without adding a message.
        if (enterRoomText.isNotBlank()) {
            addResultMsg(enterRoomText, LPConstants.MessageType.RoomTipMessage)
        }
    }
    /**
     * Builds a local message attributed to the current user with Student type. reportMessage skips
     * such messages, because RoomTipMessage and Notification types map to no content type.
     */
    fun addResultMsg(msg: String?, type: LPConstants.MessageType) {
        val messageModel = LPMessageModel()
        val user = LPMessageUserModel()
        user.name = mClassRoomViewModel?.liveRoom?.currentUser?.name ?: ""
        user.type = LPConstants.LPUserType.Student
        user.number = mClassRoomViewModel?.liveRoom?.currentUser?.number
        messageModel.content = msg ?: ""
        messageModel.type = type
        messageModel.from = user
        mClassRoomViewModel?.liveRoom?.chatVM?.messagePool?.add(messageModel)
    }
    /**
     * Runs only in tiny-team rooms, once per room: a SharedPreferences flag keyed by the room id
     * string is set after the tip is added.
     */
    override fun sendClazzRoomTip(callback: ((count: Int) -> Unit)?) {
        val context = mClassRoomViewModel?.getApplication<Application>()?.applicationContext ?: return
        val roomParams = mClassRoomViewModel?.roomParam
        if (roomParams?.isTinyTeam == true) {
            if (SharedPreferencesUtil.getInstance().getBoolean(context, getSubRoomNumber(), false)) return
            // With no team name it returns before the flag is stored, so a later call can still
            // add the tip.
            val name = roomParams.subClazzTeamName?.let {
                String.format(context.getString(R.string.chat_clazz_room_tip_message), it)
            } ?: return
            addResultMsg(name)
            // The callback gets the message count from a fresh unfiltered rebuild, which also
            // refreshes the messageList snapshot.
            callback?.invoke(getLiveMessageList(false).size)
            SharedPreferencesUtil.getInstance().putData(context, getSubRoomNumber(), true)
        }
    }

    private fun addResultMsg(msg: String) {
        addResultMsg(msg, LPConstants.MessageType.RoomTipMessage)
    }

    /**
     * Public counterpart of addNotificationMsg for text that is already resolved; it also notifies
     * messageNotifyListener.
     */
    fun sendNotificationMsg(message: String) {
        addResultMsg(message, LPConstants.MessageType.Notification)
        messageNotifyListener?.invoke()
    }

    /**
     * Sends an emoji as a danmaku with empty key and title. The roster report runs even when
     * chatVM is missing and nothing is sent.
     */
    fun sendEmojiBarrage(barrageUrl: String) {
        mClassRoomViewModel?.updateChatSkin()
        val message = mClassRoomViewModel?.liveRoom?.chatVM
        if (message != null) {
            val dataModel = LPMessageDataModel()
            dataModel.type = "emoji"
            dataModel.key = ""
            dataModel.title = ""
            dataModel.url = barrageUrl
            dataModel.isDanmaku = true
            message.sendEmojiMessage(dataModel, "", 0)
        }
        LiveNetFetchManager
            .reportRoster(RosterTypeEnum.SPEECH_IN_THE_COMMENT_AREA, mClassRoomViewModel)
    }

    /**
     * 课堂的小班课教室ID
     * 默认直播间传间课室ID
     */
    private fun getSubRoomNumber(): String {
        // The result is "0" when any part of the chain is null or reading it throws.
        var roomId = 0L
        try {
            roomId = mClassRoomViewModel?.liveRoom?.enterRoomConfig?.roomInfo?.roomId ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return roomId.toString()
    }

    /**
     * Disposes each stored subscription through RxUtils.
     */
    override fun unSubscribe() {
        for (disposable in disposables) {
            RxUtils.unSubscribe(disposable)
        }
    }

    /**
     * The index refers to the last messageList rebuild, not to chatVM's live list; indices outside
     * it are ignored.
     */
    private fun reportMessageByIndex(t: Int?, trigger: Boolean, isDelete: Boolean) {
        if (t != null && t >= 0 && t < messageList.size) {
            reportMessage(messageList[t], trigger, isDelete)
        }
    }

    /**点击、撤回埋点*/
    fun reportMessage(iMessageModel: IMessageModel?, trigger: Boolean, isDelete: Boolean) {
        // Only messages whose sender number equals the room's userNumber are tracked.
        if (!TextUtils.equals(mClassRoomViewModel?.userNumber, iMessageModel?.from?.number)) return
        val contentType =
            when (iMessageModel?.messageType) {
                // Emoji and EmojiWithName are reported as content type "1", Text as "2"; any other
                // type, including local tips and notifications, is not reported.
                LPConstants.MessageType.Emoji,
                LPConstants.MessageType.EmojiWithName -> 1

                LPConstants.MessageType.Text -> 2

                else -> -1
            }
        if (contentType == -1) return
        val content = iMessageModel?.content ?: ""
        Tracker4Flow.reportMessage(content, contentType.toString(), trigger, isDelete)
    }

    fun getCurrentUser(): IUserModel?{
        return mClassRoomViewModel?.liveRoom?.currentUser
    }

    /**
     * The callback always runs first with the current status; emojis are loaded only when sending
     * is allowed.
     */
    override fun showSendMessage(callback: ((isForbidden: Boolean) -> Unit)?) {
        val forbidden = isForbidden()
        callback?.invoke(forbidden)
        if (!forbidden) {
            getEmojiList()
        }
    }

    /**
     * A class end forbids everyone, teachers included. Otherwise teachers and assistants are never
     * forbidden, students are forbidden by either live room flag, and a missing room means not
     * forbidden. It reads liveRoom directly, not the LiveData fields.
     */
    private fun isForbidden(): Boolean {
        val havClazzEnd = mClassRoomViewModel?.clazzEndState?.value == true
        val liveRoom = mClassRoomViewModel?.liveRoom
        if (havClazzEnd) return true
        if (liveRoom != null &&
            liveRoom.currentUser.type != LPConstants.LPUserType.Teacher &&
            liveRoom.currentUser.type != LPConstants.LPUserType.Assistant
        ) {
            val forbidAll = liveRoom.forbidStatus
            val forbidSelf = liveRoom.selfForbidStatus
            return forbidAll || forbidSelf
        }
        return false
    }


    /**
     * A null model or missing tags yields an empty list. The listener receives the same list
     * instance each time, and it is cleared on the next update.
     */
    private fun transformQuickList(showModel: LPQuickStatsUpdateModel?) {
        mQuickReplyList.clear()
        showModel?.rank?.tags?.forEach {
            mQuickReplyList += it
        }
        mQuickStatsUpdate?.invoke(mQuickReplyList)
    }
    override fun setOnReceiveInteractMessage(listener: ((msg: String) -> Unit)?) {
        this.receiveInteractMessage = listener
    }

    override fun setQuickStatsUpdate(listener: ((tags: List<String>) -> Unit)?) {
        mQuickStatsUpdate = listener
    }

    fun setMessageNotifyListener(listener: (() -> Unit)?) {
        this.messageNotifyListener = listener
    }

    /**
     * Registering as chat state listener is what routes onForbidChat callbacks from the room to
     * this view model.
     */
    fun setClassRoomViewModel(classRoomViewModel: LiveRoomViewModel?) {
        mClassRoomViewModel = classRoomViewModel
        classRoomViewModel?.setOnChatStateListener(this)

    }
}
