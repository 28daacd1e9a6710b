/*
 * Adds to PPTComponent a way to bind a playback room into the activity-scoped PBRoomViewModel.
 */
package com.zenberix.playback.flow.component

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.zenberix.pbvm.PBRoom
import com.zenberix.playback.flow.viewmodel.PBRoomViewModel
import com.zenberix.playback.ui.component.ppt.PPTComponent

class FlowPPTComponent(context: Context?) : PPTComponent(context) {

    fun vmBindRoom(pbRoom: PBRoom?) {
        (context as? FragmentActivity)?.let {
            // Does nothing when the context is not a FragmentActivity or the room is null; the
            // activity is passed as the owner.
            val pbRoomViewModel = ViewModelProviders.of(it).get(PBRoomViewModel::class.java)
            pbRoom?.apply {
                pbRoomViewModel.bindRoom(it, this)
            }
        }
    }

}
