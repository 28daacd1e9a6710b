/*
 * Reads the room-entry parameters from an Intent into fields. It also copies the user number and
 * horse-race message into companion statics that outlive any single instance. When the room id,
 * user or room parameter is missing, the caller's callback is invoked.
 */
package com.baijiahulian.live.ui.flow.business

import android.content.Intent
import com.baijiahulian.live.ui.LiveSDKWithUI.LPRoomParam
import com.baijiahulian.live.ui.LiveSDKWithUI.LiveRoomUserModel
import com.baijiahulian.live.ui.logic.LiveBusinessParam
import com.valravia.android.zenberix.common.support.tracker.LiveLog

/**
 * Intent extra key under which the LiveBusinessParam is stored.
 */
const val LIVE_BUSINESS_PARAM = "live_business_param"

class ClassRoomExtra {

    /**
     * -1 means no room id was supplied; parse treats it as invalid.
     */
    var mExtraRoomId: Long = -1L // 房间ID
    var mExtraType: Int = TYPE_FLOW // 流量直播
    var mExtraSign: String? = null // SIGN
    var mExtraName: String? = null // 用户姓名
    var mExtraPartnerId: String? = null // partnerId
    var mExtraUser: LiveRoomUserModel? = null
    var mExtraRoomParam: LPRoomParam? = null
    var liveBusinessParam: LiveBusinessParam? = null

    /**
     * A null intent leaves every default in place, so the callback fires. A serializable extra of
     * another type makes its cast throw.
     */
    fun parse(intent: Intent?, callback: () -> Unit): ClassRoomExtra {
        intent?.let {
            mExtraRoomId = it.getLongExtra("roomId", -1)
            mExtraSign = it.getStringExtra("sign")
            mExtraName = it.getStringExtra("name")
            mExtraUser = it.getSerializableExtra("user") as LiveRoomUserModel?
            mExtraRoomParam = it.getSerializableExtra("room_param") as LPRoomParam?
            mExtraPartnerId = mExtraRoomParam?.partnerId
            liveBusinessParam = it.getSerializableExtra(LIVE_BUSINESS_PARAM) as LiveBusinessParam?
            userNumber = mExtraUser?.number
            horseRaceMsg = mExtraRoomParam?.horseRaceMsg
        }

        // The callback does not stop parsing; the same instance is still returned for the caller
        // to handle.
        if (mExtraRoomId == -1L || mExtraUser == null || mExtraRoomParam == null) {
            LiveLog.record("ClassRoomExtra", "进入直播间-参数异常")
            callback()
        }
        return this
    }

    companion object {
        const val TYPE_FLOW = 1
        /**
         * Static and overwritten by each parse with a non-null intent, becoming null when the user
         * or room parameter is missing.
         */
        var userNumber: String? = ""
        var horseRaceMsg: String? = ""
    }
}
