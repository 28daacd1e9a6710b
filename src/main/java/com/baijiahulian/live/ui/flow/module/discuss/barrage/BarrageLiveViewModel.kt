/*
 * Connects a ChatVM's message streams to the listener callbacks of a barrage view. initDisposables
 * subscribes to three streams of the given ChatVM and passes each message to the listener set
 * through setOnReceiveMessage or setOnReceiveInteractMessage. The listener field is read when a
 * message arrives, so listeners can be set before or after subscribing. unSubscribe disposes what
 * initDisposables collected, and setLiveRoom supplies the room that currentUserNumber reads.
 */
package com.baijiahulian.live.ui.flow.module.discuss.barrage

import androidx.lifecycle.ViewModel
import com.baijiahulian.live.ui.utils.RxUtils
import com.valravia.android.zenberix.common.discuss.barrage.IBarrageViewModel
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.models.LPMessageModel
import com.zenberix.livecore.models.imodels.IMessageModel
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import com.zenberix.livecore.viewmodels.ChatVM
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class BarrageLiveViewModel : ViewModel(), IBarrageViewModel {
    private var liveRoom: LiveRoom? = null
    private var notifyDataChange: ((MutableList<IMessageModel>) -> Unit)? = null
    private var receiveMessage: ((@ParameterName(name = "message") Any?) -> Unit)? = null
    private var receiveInteractMessage: ((@ParameterName(name = "message") Any?) -> Unit)? = null
    private val disposables = mutableListOf<Disposable>()

    /**
     * Empty string when no room has been set, or when the room has no current user or the user has
     * no number.
     */
    override val currentUserNumber: String get() = liveRoom?.currentUser?.number?:""

    /**
     * Does nothing unless chatVM is a ChatVM; a repeated call first disposes the subscriptions
     * from the previous call.
     */
    override fun initDisposables(chatVM: Any?) {
        if (chatVM is ChatVM) {
            if (disposables.isNotEmpty()) unSubscribe()
            disposables.add(chatVM.observableOfReceiveMessage.subscribeWith(object : LPErrorPrintSubscriber<IMessageModel>() {
                override fun call(t: IMessageModel?) {
                    // Messages that are not LPMessageModel pass through, including null; an
                    // LPMessageModel is dropped when it is an echo.
                    if (t !is LPMessageModel || !t.isEcho) {
                        receiveMessage?.invoke(t)
                    }
                }
            }))
            disposables.add(chatVM.observableOfReceiveSelfTextMessage.subscribeWith(object : LPErrorPrintSubscriber<IMessageModel>() {
                override fun call(t: IMessageModel?) {
                    // Self text messages are forwarded without the echo check.
                    receiveMessage?.invoke(t)
                }
            }))
            // Interact messages move to the Android main thread before the listener runs, and null
            // messages are dropped.
            disposables.add(chatVM.observableOfReceiveInteractMessage.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : LPErrorPrintSubscriber<IMessageModel>() {
                    override fun call(message: IMessageModel?) {
                        if (message != null) receiveInteractMessage?.invoke(message)
                    }

                }))
        }
    }

    override fun setOnReceiveInteractMessage(listener: ((@ParameterName(name = "message") Any?) -> Unit)?) {
        receiveInteractMessage = listener
    }

    override fun setOnReceiveMessage(listener: ((@ParameterName(name = "message") Any?) -> Unit)?) {
        this.receiveMessage = listener
    }


    override fun unSubscribe() {
        disposables.forEach { RxUtils.unSubscribe(it) }
    }

    fun setLiveRoom(liveRoom: LiveRoom?) {
        this.liveRoom = liveRoom
    }

    fun setNotifyDataChange(listener: ((MutableList<IMessageModel>) -> Unit)?) {
        this.notifyDataChange = listener
    }
}
