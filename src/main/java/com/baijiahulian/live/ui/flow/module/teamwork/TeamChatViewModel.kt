/*
 * Relays chat-forbid events from a LiveRoomViewModel to two optional callbacks, and forwards
 * notification messages to a third. Events arrive only after setClassRoomViewModel has registered
 * this object as the listener.
 */
package com.baijiahulian.live.ui.flow.module.teamwork

import androidx.lifecycle.ViewModel
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel

class TeamChatViewModel : ViewModel(), LiveRoomViewModel.OnChatStateListener {

    private var mClassRoomViewModel: LiveRoomViewModel? = null

    fun setClassRoomViewModel(classRoomViewModel: LiveRoomViewModel?) {
        mClassRoomViewModel = classRoomViewModel
        classRoomViewModel?.setOnTeamChatStateListener(this)
    }

    override fun onForbidChat(isOn: Boolean, isForbidAllChat: Boolean) {
        // Both callbacks get the same two flags in the same order, and each is skipped while it is
        // unset.
        forbidChatCallback?.invoke(isOn, isForbidAllChat)
        toolBoxEnableCallback?.invoke(isOn, isForbidAllChat)
    }

    var forbidChatCallback: ((showMuted: Boolean, teacherOfStu: Boolean) -> Unit)? = null

    var toolBoxEnableCallback: ((enable: Boolean, localeEnable: Boolean) -> Unit)? = null

    var sendNotificationMsgCallback: ((msg: String) -> Unit)? = null

    fun sendNotificationMsg(message: String) {
        sendNotificationMsgCallback?.invoke(message)
    }
}
