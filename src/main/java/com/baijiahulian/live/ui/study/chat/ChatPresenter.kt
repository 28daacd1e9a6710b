/*
 * ChatPresenter links the live room's chat view model to the chat view. subscribe() turns four
 * chatVM event streams into view refreshes, inserts and deletes, and unSubscribe() disposes them.
 * The other members read chat data and room state through routerListener, or forward navigation to
 * it. destroy() clears the router, so the members that use routerListener with !! must only be
 * called before it.
 */
package com.baijiahulian.live.ui.study.chat

import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.baijiahulian.live.ui.utils.RxUtils
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter
import com.zenberix.livecore.models.imodels.IMessageModel
import com.zenberix.livecore.models.imodels.IUserModel
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 说明：ChatContract.Presenter 实现
 */
class ChatPresenter(private var view: ChatContract.View, private var routerListener: LiveRoomRouterListener?) : ChatContract.Presenter {
    private var onlyTeacherMsg: Boolean = false

    private var subscriptionOfDataSetChange: Disposable? = null
    private var subscriptionOfMessageReceived: Disposable? = null
    private var subscriptionOfMessageDelete: Disposable? = null
    private var subscriptionOfMessageDeleteTrigger: Disposable? = null
    private var subscriptionOfQuickStatsUpdate: Disposable? = null

    override fun subscribe() {
        // Refreshes once at the start so that messages already in the pool are shown before any
        // event arrives.
        view.notifyDataChanged()

        // Every data-change event refreshes the view, so later bulk changes such as reloads or
        // clears are shown as well.
        subscriptionOfDataSetChange = routerListener!!.liveRoom.chatVM.observableOfNotifyDataChange.subscribe {
            this.view.notifyDataChanged()
        }

        subscriptionOfMessageReceived = routerListener!!.liveRoom.chatVM.observableOfReceiveMessage
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<IMessageModel>() {
                override fun call(iMessageModel: IMessageModel) {
                    // The received message is taken to be the last item in the pool. With 5
                    // messages after it arrives, position 4 is notified as inserted.
                    view.notifyItemInserted(getCount() - 1)
                }
            })

        subscriptionOfMessageDelete = routerListener!!.liveRoom.chatVM.observableOfDeleteMessage
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<Int>() {
                override fun call(index: Int) {
                    // Forwards the index given by chatVM unchanged, so it must match the view's
                    // item positions.
                    view.notifyDeleteMessage(index)
                }
            })

        subscriptionOfMessageDeleteTrigger = routerListener!!.liveRoom.chatVM.observableOfDeleteMessageTrigger
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<Int>() {
                override fun call(index: Int) {
                    // Uses the separate trigger stream and view callback, with the index passed
                    // through unchanged in the same way.
                    view.notifyDeleteMessageTrigger(index)
                }
            })
    }

    /**
     * Every subscribe() call overwrites the disposable fields, so call this before subscribing
     * again or the earlier streams can no longer be disposed.
     */
    override fun unSubscribe() {
        RxUtils.unSubscribe(subscriptionOfMessageReceived)
        RxUtils.unSubscribe(subscriptionOfMessageDelete)
        RxUtils.unSubscribe(subscriptionOfMessageDeleteTrigger)
        RxUtils.unSubscribe(subscriptionOfQuickStatsUpdate)
        RxUtils.unSubscribe(subscriptionOfDataSetChange)
    }

    override fun destroy() {
        // After this, the null-safe members return their fallbacks: Gsx, an empty id, an empty
        // pool and false.
        this.routerListener = null
    }

    override fun setRouter(liveRoomRouterListener: BaseRouter?) {
        // The argument is ignored; the router is only the one given to the constructor.
        return
    }

    override val clientType: LiveSDKWithUI.LPClientType get() {
        // Falls back to Gsx when there is no router.
        return routerListener?.clientType ?: LiveSDKWithUI.LPClientType.Gsx
    }

    override fun getCount(): Int {
        return routerListener!!.liveRoom.chatVM.messageCount
    }

    override val currentUser: IUserModel? get() {
        return routerListener?.liveRoom?.currentUser
    }

    override fun getCurrentUserId(): String? {
        val routerListener = routerListener
        return if (routerListener != null) routerListener.getEnterUserNumber() else ""
    }

    override fun getMessage(position: Int): IMessageModel {
        return routerListener!!.liveRoom.chatVM.getMessage(position)
    }

    override val messageList: List<IMessageModel> get() {
        return routerListener!!.liveRoom.chatVM.messagePool
    }

    override val messagePool: ArrayList<IMessageModel> get() {
        val routerListener = routerListener
        // With no router, returns a new empty list instead of throwing.
        return if (routerListener != null) routerListener.liveRoom.chatVM.messagePool else arrayListOf()
    }

    override val isAllForbidden: Boolean get() {
        // Teachers and assistants are never reported as forbidden. Other users get the room-wide
        // forbidStatus.
        return if (routerListener!!.isTeacherOrAssistant()) {
            false
        } else {
            routerListener!!.liveRoom.forbidStatus
        }
    }

    override val isForbiddenByTeacher: Boolean get() {
        // Same role check as isAllForbidden, but other users get the per-user selfForbidStatus.
        return if (routerListener!!.isTeacherOrAssistant()) {
            false
        } else {
            routerListener!!.liveRoom.selfForbidStatus
        }
    }

    override fun isParentRoom(): Boolean {
        // The comparison with true maps a missing router to false.
        return routerListener?.isParentRoom() == true
    }

    override fun showBigPic(url: String) {
        routerListener!!.showBigChatPic(url)
    }

    override fun showEmojiInput() {
        routerListener?.navigateToEmojiInput()
    }

    override fun showMessageInput() {
        routerListener?.navigateToMessageInput()
    }

    override fun showOnlyTeacherMsg(onlyTeacher: Boolean) {
        // Stores the flag, then redraws the whole list instead of notifying single items.
        onlyTeacherMsg = onlyTeacher
        view.notifyDataChanged()
    }
}
