/*
 * On a login conflict, quits the room first, then shows an error with code -12 and a localized
 * message through mClassRoomBridge. Nothing is shown when the bridge is null.
 */
package com.baijiahulian.live.ui.flow.business

import com.baijiahulian.live.ui.R
import com.zenberix.livecore.context.LPError
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.models.imodels.ILoginConflictModel

internal class LoginConflictHandler(
    private val room: LiveRoom,
    private val viewModel: LiveRoomViewModel
) : (ILoginConflictModel) -> Unit {

    override fun invoke(model: ILoginConflictModel) {
        room.quitRoom()
        val error = LPError(
            -12L,
            viewModel.context.getString(R.string.live_login_conflict_content)
        )
        viewModel.mClassRoomBridge?.showError(error)
    }

}
