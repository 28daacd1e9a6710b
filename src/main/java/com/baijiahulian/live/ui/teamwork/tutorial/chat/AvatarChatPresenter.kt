/*
 * Keeps the chat panel's displayed list in step with the live room's chat view model. subscribe()
 * hooks the room's data-change, receive and delete streams and turns each event into a call on the
 * view. The view then pulls getMessageList(), which copies the whole pool into allMessageList or,
 * in teacher-only mode, rebuilds filterMessageList from pool messages that pass
 * isSelfOrTeacherMsg. The onlyShowTeacherMsg flag decides which of the two lists getCount() and
 * the delete path use.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.chat

import android.graphics.drawable.Drawable

import com.baijiahulian.live.ui.utils.RxUtils
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.models.imodels.IMessageModel
import com.zenberix.livecore.models.imodels.IUserModel
import com.zenberix.livecore.utils.LPErrorPrintSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class AvatarChatPresenter(private val view: AvatarChatContract.View,
                          private val liveRoom: LiveRoom) : AvatarChatContract.Presenter {


    /**
     * These handles are filled by subscribe() and released by unSubscribe().
     */
    private var subscriptionOfMessageReceived: Disposable? = null
    private var subscriptionOfMessageDelete: Disposable? = null
    private var subscriptionOfMessageDeleteTrigger: Disposable? = null
    private var subscriptionOfQuickStatsUpdate: Disposable? = null
    private var subscriptionOfDataSetChange: Disposable? = null
    /**
     * This flag selects filterMessageList or allMessageList wherever the presenter counts, inserts
     * or deletes.
     */
    private var onlyShowTeacherMsg: Boolean = false

    private var filterMessageList = mutableListOf<IMessageModel>()
    private var allMessageList = mutableListOf<IMessageModel>()

    override fun setRouter(liveRoomRouterListener: BaseRouter?) {
    }

    override fun subscribe() {
        view.notifyDataChanged()
        // 数据集变化时 通知view进行数据刷新
        subscriptionOfDataSetChange = liveRoom.chatVM.observableOfNotifyDataChange
                .subscribe {
                    this@AvatarChatPresenter.view.notifyDataChanged()
                }

        // 监听消息接收
        subscriptionOfMessageReceived = liveRoom.chatVM.observableOfReceiveMessage
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : LPErrorPrintSubscriber<IMessageModel>() {
                    override fun call(iMessageModel: IMessageModel) {
                        // In teacher-only mode a passing message is appended straight to the
                        // filtered list. A message from another student raises no view call at
                        // all.
                        if (onlyShowTeacherMsg) {
                            if (isSelfOrTeacherMsg(iMessageModel)) {
                                filterMessageList.add(iMessageModel)
                                view.notifyItemInserted(getCount() - 1)
                            }
                        } else {
                            // This branch refreshes allMessageList from the pool, so the position
                            // comes from the grown pool.
                            getMessageList()
                            view.notifyItemInserted(getCount() - 1)
                        }
                    }
                })

        // 监听消息删除
        subscriptionOfMessageDelete = liveRoom.chatVM
                .observableOfDeleteMessage
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : LPErrorPrintSubscriber<Any>() {
                    override fun call(o: Any) {
                        // The delete event's payload is read as a numeric index and forwarded to
                        // the view unchanged.
                        call((o as Number).toInt())
                    }

                    fun call(index: Int) {
                        view.notifyDeleteMessage(index)
                    }
                })

        // 监听消息删除事件
        subscriptionOfMessageDeleteTrigger = liveRoom.chatVM
                .observableOfDeleteMessageTrigger
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : LPErrorPrintSubscriber<Any>() {
                    override fun call(o: Any) {
                        call((o as Number).toInt())
                    }

                    fun call(index: Int) {

                        // The event index counts positions in the pool, not in the filtered list,
                        // so the pool message is looked up again by id. With pool [teacher A,
                        // student B, teacher C] and filtered list [A, C], index 2 yields C, which
                        // sits at filtered position 1 and is removed there.
                        if (onlyShowTeacherMsg) {
                            if (isSelfOrTeacherMsg(getMessagePoolMsg(index))) {
                                val i = findIndexInFilterMessage(getMessagePoolMsg(index))
                                if (i != -1) {
                                    filterMessageList.removeAt(i)
                                    view.notifyDeleteMessageTrigger(i)
                                }
                            }
                        } else {
                            // In full mode the pool index already equals the displayed position.
                            view.notifyDeleteMessageTrigger(index)
                        }

                    }
                })

    }

    override fun unSubscribe() {
        RxUtils.unSubscribe(subscriptionOfMessageReceived)
        RxUtils.unSubscribe(subscriptionOfMessageDelete)
        RxUtils.unSubscribe(subscriptionOfMessageDeleteTrigger)
        RxUtils.unSubscribe(subscriptionOfQuickStatsUpdate)
        RxUtils.unSubscribe(subscriptionOfDataSetChange)
    }

    override fun destroy() {

    }

    override fun getMessagePool(): ArrayList<IMessageModel> {
        return liveRoom.chatVM.messagePool
    }

    /**
     * Each call rebuilds the presenter-owned list and returns it, and getCount() later reads that
     * same list's size. With five pool messages in full mode, the next receive reports an insert
     * at position 4.
     */
    override fun getMessageList(): List<IMessageModel> {

        if (onlyShowTeacherMsg) {
            filterMessageList()
            return filterMessageList
        } else {
            allMessageList.clear()
            allMessageList.addAll(liveRoom.chatVM.messagePool)
            return allMessageList
        }
    }

    override fun getCurrentUser(): IUserModel? {
        return liveRoom.currentUser
    }

    override fun getCurrentUserId(): String? {
        return liveRoom.currentUser.number
    }

    /**
     * This only stores the flag; neither list is rebuilt until getMessageList() runs next.
     */
    override fun onlyShowTeacherMsg(onlyShowTeacherMsg: Boolean) {
        this.onlyShowTeacherMsg = onlyShowTeacherMsg
    }

    override fun showBigPic(url: String, drawable: Drawable?) {
        view.showBigPic(url, drawable)
    }


    /**
     * Walks pool indices from 0 to chatVM.messageCount and keeps the matches in pool order.
     */
    private fun filterMessageList() {
        filterMessageList.clear()
        for (i in 0 until liveRoom.chatVM.messageCount) {
            if (isSelfOrTeacherMsg(getMessagePoolMsg(i))) {
                filterMessageList.add(liveRoom.chatVM.getMessage(i))
            }
        }
    }

    /**
     * Searches the filtered list in order by message id. It returns -1 when the message is absent,
     * which the delete path treats as nothing to remove.
     */
    private fun findIndexInFilterMessage(msg: IMessageModel): Int {
        val size = filterMessageList.size
        for (i in 0 until size) {
            if (filterMessageList[i].id == msg.id) {
                return i
            }
        }
        return -1
    }

    private fun getCount(): Int {
        return if (onlyShowTeacherMsg) {
            filterMessageList.size
        } else {
            allMessageList.size
        }
    }

    private fun getMessagePoolMsg(position: Int): IMessageModel {
        return liveRoom.chatVM.getMessage(position)
    }

    /**
     * 消息是老师助教或者自己所发 返回true
     */
    private fun isSelfOrTeacherMsg(msg: IMessageModel): Boolean {
        // Any sender type other than teacher or assistant passes only when its number equals the
        // current user's number. That is how the notices built by AvatarChatView, which carry the
        // current user's number, stay visible in teacher-only mode.
        return if (msg.from.type == LPConstants.LPUserType.Teacher || msg.from.type == LPConstants.LPUserType.Assistant) {
            true
        } else msg.from.number == getCurrentUserId()
    }


    override fun isParentRoom(): Boolean {
        return liveRoom.isParentRoom
    }

}
