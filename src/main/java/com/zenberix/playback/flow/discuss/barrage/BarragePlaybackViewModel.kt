/*
 * Feeds messages from a playback ChatVM to a barrage listener. initDisposables subscribes to the
 * chat's notify-data-change stream and passes each message to the callback stored by
 * setOnReceiveMessage. The callback is read on every emission, so it can be set before or after
 * subscribing. unSubscribe disposes the held subscriptions. The current user number comes from the
 * optional PlayerStatusGetter and falls back to an empty string.
 */
package com.zenberix.playback.flow.discuss.barrage

import androidx.lifecycle.ViewModel

import com.valravia.android.zenberix.common.discuss.barrage.IBarrageViewModel
import com.valravia.android.zenberix_basesdk.util.RxUtils
import com.zenberix.pbvm.chat.ChatVM
import com.zenberix.pbvm.models.IPBMsgModel
import com.zenberix.pbvm.utils.LPErrorPrintSubscriber
import com.zenberix.playback.ui.listener.PlayerStatusGetter

import io.reactivex.disposables.Disposable

class BarragePlaybackViewModel : ViewModel(),
        IBarrageViewModel {

    private val disposables: MutableList<Disposable> = mutableListOf()
    private var mPlayerStatusGetter: PlayerStatusGetter? = null
    private var mReceiveMessage: ((Any?) -> Unit)? = null

    override val currentUserNumber: String
        get() = mPlayerStatusGetter?.getCustomInfo()?.userNumber ?: ""

    override fun initDisposables(chatVM: Any?) {
        // A null or non-ChatVM argument leaves any existing subscriptions as they were.
        if (chatVM is ChatVM) {
            val mChatVM = chatVM
            // Disposing earlier subscriptions on a repeated call keeps each message from reaching
            // the listener more than once.
            if (disposables.isNotEmpty()) {
                unSubscribe()
            }
            disposables.add(
                    mChatVM.observableOfNotifyDataChange.
                            subscribeWith(object : LPErrorPrintSubscriber<IPBMsgModel>() {
                                override fun call(ipbMsgModel: IPBMsgModel?) {
                                    mReceiveMessage?.invoke(ipbMsgModel)
                                }
                            })
            )
        }
    }

    override fun setOnReceiveInteractMessage(function: ((Any?) -> Unit)?) {
        super.setOnReceiveInteractMessage(function)
    }

    override fun setOnReceiveMessage(listener: ((Any?) -> Unit)?) {
        mReceiveMessage = listener
    }
    
    fun setPlayerStatusGetter(statusGetter: PlayerStatusGetter?) {
        mPlayerStatusGetter = statusGetter
    }

    override fun unSubscribe() {
        for (disposable in disposables) {
            RxUtils.unSubscribe(disposable)
        }
    }

}
