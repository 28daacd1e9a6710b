/*
 * Keeps a weak reference to a playback room and turns its server event streams into UI actions on
 * the main thread. bindRoom must come first: it stores the room, then subscribes from the given
 * Context to the chat-wall, recess-list, talk and photo streams. Each Disposable is kept so that
 * unSubscribe, which onCleared also runs, can end them all. Recess data feeds clazzBreakOperate,
 * which updatePosition then queries to fire showClazzBreakShow or dismissClazzBreakShow.
 */
package com.zenberix.playback.flow.viewmodel

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.valravia.android.zenberix.common.discuss.logic.ChatDisplayOperate
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix_basesdk.util.RxUtils
import com.zenberix.pbvm.PBRoom
import com.zenberix.pbvm.models.LPRoomRecessListModel.LPRecessModel
import com.zenberix.playback.flow.logic.ClazzBreakOperate
import com.zenberix.playback.flow.logic.generateChatWallList
import com.zenberix.playback.flow.logic.transFormChatWallList
import com.zenberix.playback.flow.util.trackPB

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

class PBRoomViewModel : ViewModel() {
    /**
     * Held weakly, so the view model does not keep the room alive; once it is collected, a later
     * setup subscribes to nothing.
     */
    private var pbRoom: WeakReference<PBRoom>? = null
    private val disposables = mutableListOf<Disposable>()
    val chatDisplayOperate by lazy { ChatDisplayOperate() }
    val clazzBreakOperate by lazy { ClazzBreakOperate() }
    private val _curPlayTime = MutableLiveData(-1)
    val curPlayTime: LiveData<Int> get() = _curPlayTime

    /**
     * Read on every event, so a change to the switch after binding takes effect without
     * subscribing again.
     */
    private fun chatDisplayPB(): Boolean = !LiveInjectRockManager.chatDisplayClosePB

    private fun Context.setupDisposables() {
        // Ends the subscriptions from any earlier bind, so calling bindRoom twice does not deliver
        // each event twice.
        unSubscribe()
        if (LiveInjectRockManager.chatDisplayClosePB) {
            trackPB("回放关闭了弹幕上墙")
        }
        // With no bound room, a collected room or a null server, no stream is subscribed.
        pbRoom?.get()?.pbRoomServer?.let { server ->
            server.observableOfChatDisplayRes
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Chat-wall events are dropped when the Context is not a FragmentActivity or
                    // the switch is closed.
                    if (this is FragmentActivity && chatDisplayPB()) {
                        chatDisplayOperate.onChatDisplayList(this,
                            generateChatWallList(it.chatList))
                    }
                }.also { disposables.add(it) }

            server.observableOfChatDisplay
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { chatDisplayModel ->
                    if (this is FragmentActivity && chatDisplayPB()) {
                        chatDisplayOperate.onChatDisplayChange(this,
                            transFormChatWallList(chatDisplayModel))
                    }
                }.also { disposables.add(it) }

            server.observableOfRecessList
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Stores the recess list that updatePosition later checks play positions
                    // against.
                    clazzBreakOperate.setupRecessList(it.recessList)
                }.also { disposables.add(it) }

            server.observableOfVideoStartTalk
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Swallowing parse errors, such as a non-object value or a non-numeric state,
                    // keeps the exception out of the stream, so the subscription survives a
                    // malformed event.
                    try {
                        // For example, a value of {"state":1} shows the toast, while any other
                        // state, a missing key or a null payload does nothing.
                        if (it?.data
                                ?.get("value")?.asJsonObject
                                ?.get("state")?.asInt == 1){
                            toastCenter("回放暂不支持开口说，记得参与直播哦～")
                        }
                    }catch (ignore:Exception){}
                }.also { disposables.add(it) }

            server.observableOfPhotoDisplay
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    try {
                        // Only start == true shows the toast; false, a missing key or a null
                        // payload stays silent.
                        if (it?.data?.get("value")?.asJsonObject?.get("start")?.asBoolean == true){
                            toastCenter("回放暂不支持拍照上墙，记得参与直播哦～")
                        }
                    }catch (ignore:Exception){}
                }.also { disposables.add(it) }

        }
    }

    fun bindRoom(context: Context, room: PBRoom) {
        pbRoom = WeakReference(room)
        context.setupDisposables()
    }

    /**
     * Set by the UI; while it is null, break prompts are dropped.
     */
    var showClazzBreakShow: ((LPRecessModel) -> Unit)? = null

    fun updatePosition(currentPos: Int) {
        // A non-null model fires showClazzBreakShow on every position update inside a break, not
        // only on entering it; a null result calls dismissClazzBreak on every update.
        clazzBreakOperate.isShowClazzBreak(currentPos)?.also {
            showClazzBreakShow?.invoke(it)
        } ?: dismissClazzBreak()
    }

    var dismissClazzBreakShow:(()-> Unit)? = null

    fun dismissClazzBreak() {
        dismissClazzBreakShow?.invoke()
    }

    override fun onCleared() {
        super.onCleared()
        unSubscribe()
    }

    /**
     * Clearing after disposing leaves the list empty, ready for the next bindRoom.
     */
    fun unSubscribe() {
        if(disposables.isNotEmpty()) {
            disposables.forEach { RxUtils.unSubscribe(it) }
            disposables.clear()
        }
    }
}
