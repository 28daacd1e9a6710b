/*
 * Returns the LiveRoomViewModel scoped to the hosting activity, so all callers with the same
 * activity share one instance. The context must be a FragmentActivity, or the cast throws.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel

internal class ChatStageLiveRoomViewModelProvider(private val context: Context) :
    () -> LiveRoomViewModel {
    override fun invoke(): LiveRoomViewModel {
        return ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)
    }

}
