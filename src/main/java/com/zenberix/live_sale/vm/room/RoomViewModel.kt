/*
 * Keeps one live-sale room in step with a realtime document store through a single LTAgent, with
 * every path built under PRIMARY_COLLECTION and the room id from roomConfigInfo. connect picks the
 * server address and keeps isConnect in step with the socket state, and nearly every other method
 * returns at once while isConnect is false, so watches started before CONNECTED are never
 * registered. Results reach callers on the main thread, through runInMain or a fresh main-looper
 * Handler. setRoomConfigInfo has to come first, because connect reads the address from it and the
 * other methods take the room id from it. bannedMessageWatch and updateMySelfInfo share banned
 * state through operateList and the stored bannedMessageWatchCallback.
 */
package com.zenberix.live_sale.vm.room

import android.os.Handler
import android.os.Looper

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.rock.CommonRockHelper
import com.zenberix.live.infs.net.lightning.LTAgent
import com.zenberix.live.infs.net.lightning.model.Conditions
import com.zenberix.live.infs.net.lightning.model.DataAction
import com.zenberix.live.infs.net.lightning.model.DocumentSnapshot
import com.zenberix.live.infs.net.lightning.model.EndPoint
import com.zenberix.live.infs.net.lightning.model.PutReqModel
import com.zenberix.live.infs.net.lightning.model.ReqModel
import com.zenberix.live.infs.net.ws.AppSocket
import com.zenberix.live_sale.Constants
import com.zenberix.live_sale.LiveSaleSDK
import com.zenberix.live_sale.callback.OnConnectListener
import com.zenberix.live_sale.model.CourseMode
import com.zenberix.live_sale.model.LikeCountModel
import com.zenberix.live_sale.model.LuckyBagModel
import com.zenberix.live_sale.model.MessageBannedModel
import com.zenberix.live_sale.model.MessageModel
import com.zenberix.live_sale.model.RoomConfigInfo
import com.zenberix.live_sale.model.RoomInfo
import com.zenberix.live_sale.model.UserModel
import com.zenberix.live_sale.model.UserStatus
import com.zenberix.live_sale.util.GsonUtil

internal class RoomViewModel : RoomVM {

    /**
     * One agent serves the whole room: every collection, document and channel call below goes
     * through its connection.
     */
    private val agent: LTAgent = LTAgent()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set and cleared only by the agentConnectionStatus callback and by release; the gated methods
     * read it to decide whether to do anything.
     */
    private var isConnect = false
    /**
     * Last room decoded by watchRoom; it stays null until the first snapshot with data arrives.
     */
    private var roomInfo: RoomInfo? = null

    override fun getRoomInfo(): RoomInfo? = roomInfo
    /**
     * Latest banned-list snapshot, kept so updateMySelfInfo can check the signed-in user again
     * without waiting for a new event; it is set to null whenever the watched list comes back
     * empty.
     */
    private var operateList: MutableList<DocumentSnapshot>? = null
    private var roomConfigInfo: RoomConfigInfo? = null
    private var roomId: String = ""

    // 消息发送的监听
    private var messageSendListener: ((MessageModel) -> Unit)? = null
    /**
     * Stored by bannedMessageWatch so that updateMySelfInfo can report banned state later.
     */
    private var bannedMessageWatchCallback: ((banned: Boolean, tipStatus: Int?) -> Unit)? = null

    private fun runInMain(runnable: Runnable) {
        handler.post(runnable)
    }

    /**
     * Watches at most 5 banned entries ordered by bannedTime ascending. Each event is handled in
     * one of two ways: if the changed document belongs to userNumber, its action alone decides the
     * result; otherwise the whole list is scanned for that user.
     */
    override fun bannedMessageWatch(userNumber: String, callback: (banned: Boolean, tipStatus: Int?) -> Unit) {
        // Saved before the connection check, so updateMySelfInfo can still report through it even
        // if this watch was never registered.
        this.bannedMessageWatchCallback = callback
        if (!isConnect) return
        roomConfigInfo?.roomId?.let { roomId ->
            agent.collection(PRIMARY_COLLECTION)
                .document(roomId).collection(CHAT_MESSAGE_BANNED_COLLECTION)
                .watch(
                    Conditions(
                        orders = arrayOf(arrayOf("bannedTime", "ASC")),
                        startAfter = 0,
                        count = 5
                    )
                ) { documentSnapshot, documentSnapshotList ->
                    runInMain {
                        val data = documentSnapshot?.value
                        if (documentSnapshot != null && data != null) {
                            val messageBannedModel = GsonUtil.fromJsonObject(data, MessageBannedModel::class.java) // 取第一个新插入的数据
                            if (messageBannedModel.userNumber == userNumber) {
                                when (documentSnapshot.action) {
                                    // 增加才执行
                                    DataAction.ADD -> {
                                        callback.invoke(true, messageBannedModel.tipsStatus)
                                        // An entry first seen with tipsStatus 0 is reported with
                                        // 0, then written back with 1 under the user's number, so
                                        // the store holds 1 for it afterwards.
                                        if (messageBannedModel.tipsStatus == 0) {
                                            messageBannedModel.tipsStatus = 1
                                            agent.collection(PRIMARY_COLLECTION).document(roomId)
                                                .collection(CHAT_MESSAGE_BANNED_COLLECTION)
                                                .document(userNumber)
                                                .update(messageBannedModel)
                                        }
                                    }
                                    DataAction.MODIFY -> {
                                        callback.invoke(true, messageBannedModel.tipsStatus)
                                    }
                                    DataAction.REMOVE -> {
                                        // Removal of the user's own entry reports not banned, with
                                        // -1 as the tip status.
                                        callback.invoke(false, -1)
                                    }
                                    else -> {
                                    }
                                }
                                // Keeps the snapshot for updateMySelfInfo; the return skips the
                                // list scan below, because the changed document already gave the
                                // answer.
                                operateList = if (documentSnapshotList.isEmpty()) null else documentSnapshotList.toMutableList()
                                return@runInMain
                            }
                        }

                        // The changed document was not this user's, or it carried no value; an
                        // empty list then means nobody is banned.
                        if (documentSnapshotList.isEmpty()) {
                            operateList = null
                            callback.invoke(false, -1)
                            return@runInMain
                        }
                        try {
                            // When copyFixConcurrent() is true, the listener's list is copied, so
                            // operateList is not the same list object the agent passed in;
                            // otherwise that list is stored as it is.
                            val tempList: MutableList<DocumentSnapshot> = if (CommonRockHelper.copyFixConcurrent()) {
                                val tempList = mutableListOf<DocumentSnapshot>()
                                tempList.addAll(documentSnapshotList)
                                tempList
                            } else {
                                documentSnapshotList
                            }

                            operateList = tempList
                            // The first entry that matches reports banned and stops the loop. Not
                            // banned is reported only when the loop reaches the last index without
                            // a match. Example: with 3 entries and a match at index 1, the
                            // callback fires once with true; with no match it fires once with
                            // false at index 2. Entries with a null value still count toward the
                            // last-index check.
                            for (i in tempList.indices) {
                                val value = tempList[i].value
                                if (value != null) {
                                    val messageBannedModel = GsonUtil.fromJsonObject(value, MessageBannedModel::class.java)
                                    if (messageBannedModel.userNumber == userNumber) {
                                        callback.invoke(true, messageBannedModel.tipsStatus)
                                        if (messageBannedModel.tipsStatus == 0) {
                                            messageBannedModel.tipsStatus = 1
                                            agent.collection(PRIMARY_COLLECTION).document(roomId)
                                                .collection(CHAT_MESSAGE_BANNED_COLLECTION)
                                                .document(userNumber)
                                                .update(messageBannedModel)
                                        }
                                        break
                                    }
                                }
                                if (i == tempList.size - 1) { // 没找到
                                    callback.invoke(false, -1)
                                }
                            }
                        } catch (e: Exception) {
                            // A decode failure is tracked and swallowed, and the callback may then
                            // not have been called for this event.
                            Tracker.e(e).track()
                        }
                    }
                }
        }
    }

    /**
     * Chooses the server address, installs the error and status listeners, then opens the socket;
     * connectFailed gets the agent's error code and message.
     */
    override fun connect(listener: OnConnectListener) {
        // 连接
        roomConfigInfo?.lightningAddress?.let {
            agent.serverUrl = it
        } ?: let {
            // The address list is indexed by the ordinal of LiveSaleSDK.env, so its order must
            // match the order of the enum constants.
            agent.serverUrl = Constants.getLightningAddress()[LiveSaleSDK.env.ordinal]
        }
        agent.serverProxy = listOf("wss://video-infra.example/livesales/")

        agent.agentError = {
            listener.connectFailed(it.errCode, it.errMsg)
        }

        // Any state other than CONNECTED clears isConnect, so the gated methods do nothing until
        // the agent reports CONNECTED again. connectSuccess is posted to the main thread on every
        // CONNECTED report, not only the first one.
        agent.agentConnectionStatus = {
            if (it == AppSocket.State.CONNECTED) {
                isConnect = true
                Handler(Looper.getMainLooper()).post { listener.connectSuccess() }
            } else {
                isConnect = false
            }
        }
        agent.connect()
    }

    /**
     * Hands the agent a PUT request through makeWill that writes this user as Offline into the
     * room's user list, keyed by the user's number. The status is changed on a copy, so the
     * caller's user object keeps its own status.
     */
    override fun makeWillMySelf(user: UserModel) {
        val reqModel = ReqModel()
        val putUserModel = user.copy()
        reqModel.endPoint = EndPoint.PUT
        putUserModel.status = UserStatus.Offline.value
        reqModel.data = PutReqModel("${PRIMARY_COLLECTION}/${roomConfigInfo?.roomId}/$COLLECTION_USER_LIST", putUserModel.number, putUserModel)

        agent.makeWill(reqModel)
    }

    /**
     * Listens on the room's chat channel. Each snapshot with a value is decoded to a MessageModel
     * and passed on; snapshots without a value are ignored, and decode errors are only printed.
     */
    override fun messageWatch(callback: (MessageModel) -> Unit) {
        if (!isConnect) return
        roomConfigInfo?.roomId?.let { roomId ->
            agent.collection(PRIMARY_COLLECTION)
                .document(roomId)
                .channel(CHAT_MESSAGE_CHANNEL)
                .watch { documentSnapshot: DocumentSnapshot?, _ ->
                    runInMain {
                        val data = documentSnapshot?.value
                        if (data != null) {
                            try {
                                val messageModel = GsonUtil.fromJsonObject(data, MessageModel::class.java)
                                callback.invoke(messageModel)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
        }
    }

    /**
     * Runs a one-off query for at most 5 sale items ordered by level ascending. Items are decoded
     * on the agent's callback thread and only the callback is posted to the main thread; an empty
     * result never calls back, and entries with a null value are skipped.
     */
    override fun querySaleList(roomId: String, callback: (MutableList<CourseMode>) -> Unit) {
        if (!isConnect) return

        agent.collection(PRIMARY_COLLECTION).document(roomId)
            .collection(COLLECTION_SALE_LIST)
            .query(Conditions(orders = arrayOf(arrayOf("level", "ASC")), startAfter = 0, count = 5)) { documentSnapshot ->
                if (documentSnapshot.isNotEmpty()) {
                    val temp = mutableListOf<CourseMode>()
                    for (index in documentSnapshot.indices) {
                        val item = documentSnapshot[index].value
                        if (item != null) {
                            temp.add(GsonUtil.fromJsonObject(item, CourseMode::class.java))
                        }
                    }

                    Handler(Looper.getMainLooper()).post {
                        callback.invoke(temp)
                    }
                }
            }
    }

    /**
     * The flag is cleared before disconnecting, so gated calls made after release return at once,
     * whatever the status callback reports later.
     */
    override fun release() {
        isConnect = false
        agent.disconnect()
    }

    /**
     * Builds the message id from the user's number and the current millis, for example number 42
     * at time 1000 gives "42_1000".
     */
    override fun sendMessage(message: String, userModel: UserModel) {
        if (isConnect.not()) {
            MyLogger.d("RoomViewModel", "sendMessage failed, not connect")
            return
        }

        val messageModel = MessageModel(userModel.number + "_" + System.currentTimeMillis().toString(), message, userModel, 0, Constants.MessageType.Text.value())
        // The local listener sees the message before it is pushed, and it still sees it when
        // roomConfigInfo or its roomId is null and nothing is pushed.
        messageSendListener?.invoke(messageModel)
        roomConfigInfo?.roomId?.let { roomId ->
            agent
                .collection(PRIMARY_COLLECTION).document(roomId)
                .channel(CHAT_MESSAGE_CHANNEL)
                .pushChatMessage(messageModel)
        }
    }

    override fun setMessageSendListener(listener: (MessageModel) -> Unit) {
        this.messageSendListener = listener
    }

    /**
     * connect reads the server address from this value and the room methods read the room id from
     * it, so it has to be set before them.
     */
    override fun setRoomConfigInfo(roomConfigInfo: RoomConfigInfo) {
        this.roomConfigInfo = roomConfigInfo
    }

    /**
     * Sends the pair likeCount, 1 as an update to the room's status/likeCount document. Because of
     * the !! below, roomConfigInfo and its roomId must be set, otherwise a NullPointerException is
     * thrown.
     */
    override fun updateLikeCount() {
        if (isConnect.not()) return

        agent.collection(PRIMARY_COLLECTION).document(roomConfigInfo?.roomId!!)
            .collection(COLLECTION_STATUS).document(DOCUMENT_LIKE_COUNT)
            .update(arrayOf(arrayOf("likeCount", 1)))
    }

    /**
     * Stamps userCreateTime on the caller's own object, writes the user under its number, then
     * replays banned state from operateList for the signed-in user (SignInUser's userId, not
     * user.number). The replay runs on the calling thread, not through runInMain.
     */
    override fun updateMySelfInfo(user: UserModel) {
        if (isConnect.not()) return
        user.userCreateTime = System.currentTimeMillis().toString()

        agent.collection(PRIMARY_COLLECTION)
            .document(roomConfigInfo?.roomId!!).collection(COLLECTION_USER_LIST)
            .document(user.number.toString())
            .set(user)

        // Uses the same first-match scan as bannedMessageWatch, but here return leaves the whole
        // method once the user is found; with a null operateList nothing is reported.
        operateList?.let {
            for (documentSnapshotIndex in 0 until it.size) {
                val value = it[documentSnapshotIndex].value
                if (value != null) {
                    val messageBannedModel = GsonUtil.fromJsonObject(value, MessageBannedModel::class.java)
                    if (messageBannedModel.userNumber == SignInUser.getInstance().userId) {
                        bannedMessageWatchCallback?.invoke(true, messageBannedModel.tipsStatus)
                        if (messageBannedModel.tipsStatus == 0) {
                            messageBannedModel.tipsStatus = 1
                            agent.collection(PRIMARY_COLLECTION).document(roomConfigInfo?.roomId!!)
                                .collection(CHAT_MESSAGE_BANNED_COLLECTION)
                                .document(SignInUser.getInstance().userId)
                                .update(messageBannedModel)
                        }
                        return
                    }
                }
                if (documentSnapshotIndex == it.size - 1) { // 没找到
                    bannedMessageWatchCallback?.invoke(false, -1)
                }
            }
        }
    }

    /**
     * Watches the room's status/likeCount document and passes likeCount on the main thread;
     * snapshots without a value are ignored.
     */
    override fun watchLikeCount(callback: (likeCount: Int) -> Unit) {
        if (isConnect.not()) return
        agent.collection(PRIMARY_COLLECTION)
            .document(roomConfigInfo?.roomId!!).collection(COLLECTION_STATUS)
            .document(DOCUMENT_LIKE_COUNT)
            .watch { documentSnapshot: DocumentSnapshot ->
                runInMain {
                    documentSnapshot.value?.let {
                        val likeCountModel = GsonUtil.fromJsonObject(it, LikeCountModel::class.java)
                        callback.invoke(likeCountModel.likeCount)
                    }
                }
            }
    }

    /**
     * Returns early on a blank room id as well as when not connected. A missing document value or
     * a null luckyBagId both reach the callback as an empty string.
     */
    override fun watchLuckyBag(callback: (luckyBagId: String) -> Unit) {
        val roomId = roomConfigInfo?.roomId ?: ""
        if (isConnect.not() || roomId.isBlank()) return

        agent.collection(PRIMARY_COLLECTION)
            .document(roomId).collection(COLLECTION_STATUS)
            .document(DOCUMENT_LUCKY_BAG)
            .watch { documentSnapshot: DocumentSnapshot ->
                runInMain {
                    val data = documentSnapshot.value
                    if (data != null) {
                        val luckyBagModel = GsonUtil.fromJsonObject(data, LuckyBagModel::class.java)
                        callback.invoke(luckyBagModel.luckyBagId ?: "")
                    } else {
                        callback.invoke("")
                    }
                }
            }
    }

    /**
     * Each decoded room replaces roomInfo, which getRoomInfo returns. A snapshot without data
     * calls back with null but leaves the previously cached roomInfo in place.
     */
    override fun watchRoom(callback: (roomInfo: RoomInfo?) -> Unit) {
        if (isConnect.not()) return
        agent
            .collection(PRIMARY_COLLECTION)
            .document(roomConfigInfo?.roomId!!)
            .watch { documentSnapshot: DocumentSnapshot ->
                runInMain {
                    val data = documentSnapshot.value
                    if (data != null) {
                        val it = GsonUtil.fromJsonObject(data, RoomInfo::class.java)
                        roomInfo = it
                        callback.invoke(roomInfo!!)
                    } else {
                        callback.invoke(null)
                    }
                }
            }
    }

    /**
     * Watches the same 5-item, level-ordered sale list as querySaleList. An event is handled only
     * when there is a changed document and either the list is non-empty or the action is REMOVE,
     * since removing the last item leaves the list empty.
     */
    override fun watchSaleListChange(roomId: String, callback: (MutableList<CourseMode>, DataAction) -> Unit) {
        if (!isConnect) return

        agent.collection(PRIMARY_COLLECTION).document(roomId)
            .collection(COLLECTION_SALE_LIST)
            .watch(Conditions(orders = arrayOf(arrayOf("level", "ASC")), startAfter = 0, count = 5)) { snapshot, documentSnapshotList ->
                if (snapshot != null && (documentSnapshotList.isNotEmpty() || snapshot.action == DataAction.REMOVE)) {
                    when (snapshot.action) {
                        // 增加才执行
                        DataAction.ADD -> {
                            // ADD decodes the whole current list, so the caller gets up to 5 items
                            // rather than just the new one.
                            val temp = mutableListOf<CourseMode>()

                            for (index in documentSnapshotList.indices) {
                                if (documentSnapshotList[index].value != null) {
                                    val item = documentSnapshotList[index].value
                                    temp.add(GsonUtil.fromJsonObject(item!!, CourseMode::class.java))
                                }
                            }

                            Handler(Looper.getMainLooper()).post {
                                callback.invoke(temp, DataAction.ADD)
                            }
                        }
                        DataAction.MODIFY -> {
                            // MODIFY carries only the changed document, and nothing at all when
                            // its value is null.
                            val temp = mutableListOf<CourseMode>()
                            if (snapshot.value != null) {
                                temp.add(GsonUtil.fromJsonObject(snapshot.value!!, CourseMode::class.java))
                            }

                            Handler(Looper.getMainLooper()).post {
                                callback.invoke(temp, DataAction.MODIFY)
                            }
                        }
                        DataAction.REMOVE -> {
                            // REMOVE always sends an empty list, so the caller learns only that an
                            // item was removed.
                            val temp = mutableListOf<CourseMode>()

                            Handler(Looper.getMainLooper()).post {
                                callback.invoke(temp, DataAction.REMOVE)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
    }

    /**
     * Path segments: rooms live under PRIMARY_COLLECTION/<roomId>, with userList, saleList,
     * bannedList and status/likeCount or status/luckyBag below a room, and chat on the chatList
     * channel.
     */
    companion object {
        private const val COLLECTION_USER_LIST = "userList"
        private const val COLLECTION_SALE_LIST = "saleList"
        private const val COLLECTION_STATUS = "status"
        private const val DOCUMENT_LIKE_COUNT = "likeCount"
        private const val DOCUMENT_LUCKY_BAG = "luckyBag"

        const val PRIMARY_COLLECTION = "SaleShows"

        const val CHAT_MESSAGE_CHANNEL = "chatList"
        const val CHAT_MESSAGE_BANNED_COLLECTION = "bannedList"
    }
}
