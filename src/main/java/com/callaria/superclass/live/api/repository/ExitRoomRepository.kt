/*
 * Sends a fire-and-forget exit statistic to the room service when the user leaves a live or
 * playback room. Both entry points funnel into exitRoom, which launches the request on the IO
 * dispatcher without keeping the Job, so the result is ignored.
 */
package com.callaria.superclass.live.api.repository

import com.baijiahulian.live.ui.logic.IExitRoomRepository
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.live.api.RoomApi
import com.callaria.superclass.live.api.bean.param.ExitRoomParam
import com.callaria.superclass.live.api.bean.param.LiveType
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.zenberix.pbvm.ZenbeRixPlayBackEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExitRoomRepository : IExitRoomRepository {
    private fun exitRoom(clazzLessonNumber: String?, liveType: LiveType?) {
        // A null lesson number or user id is sent as an empty string, and a null live type falls
        // back to LIVE.
        val param = ExitRoomParam(
            clazzLessonNumber = clazzLessonNumber.orEmpty(),
            client = "APP",
            userId = SignInUser.getInstance().userId.orEmpty(),
            liveType = liveType?.type ?: LiveType.LIVE.type,
        )
        CoroutineScope(Dispatchers.IO).launch {
            apiCall {
                RoomApi.roomService.exitRoomStatistics(param)
            }
        }
    }

    override fun exitLiveRoom(lessonNumber: String?) {
        exitRoom(lessonNumber, LiveType.LIVE)
    }

    fun exitPlaybackRoom() {
        val customParams = ZenbeRixPlayBackEngine.getInstance()?.player?.customParams
        // Entity type "2" means VIDEO; any other or missing value, including no engine, means
        // PLAYBACK.
        val liveType = when (customParams?.entityType) {
            "2" -> LiveType.VIDEO
            else -> LiveType.PLAYBACK
        }
        exitRoom(customParams?.lessonId, liveType)
    }
}
