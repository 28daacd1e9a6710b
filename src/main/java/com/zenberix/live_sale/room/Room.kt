/*
 * Public contract for a live room driven by a host: enter as a user, read or replace that user,
 * set extra parameters, toggle mute, and register callbacks for exit, login, course-detail jumps
 * and float-window requests.
 */
package com.zenberix.live_sale.room

import com.callaria.superclass.common.logic.LiveExtraParams
import com.zenberix.live_sale.callback.OnShowFloatWindowListener
import com.zenberix.live_sale.model.UserModel

public interface Room{

    fun enterRoom(roomId:String,partnerId:String,user: UserModel)

    public fun getMySelfInfo():UserModel?

    fun setExtraParams(extraParams: LiveExtraParams)

    fun updateMySelf(user: UserModel)

    fun mute()

    fun unMute()

    fun onExit(callBack: (() -> Unit))

    fun onLogin(callBack: () -> Unit)

    fun onJumpCourseDetail(callBack: (url:String, source: Int) -> Unit)

    fun onShowFloatWindow(callBack: ((source:Int,resultListener: OnShowFloatWindowListener) -> Unit))
}
