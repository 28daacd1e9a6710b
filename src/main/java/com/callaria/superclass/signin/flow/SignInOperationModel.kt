package com.callaria.superclass.signin.flow

import com.baijiahulian.live.ui.logic.RoomType

/**
 * 签到操作所需的房间与用户基础属性。
 */
data class SignInOperationModel(val roomReady: Boolean = false,
                                val roomType: RoomType? = null,
                                val liveId: String = "",
                                val userNumber: String = "", val userAvatar: String = "") {

}
