/*
 * Posts a live-video exit event when a playback room is finished. It skips videos flagged as
 * entered by switching section inside the room; the list helper sets that flag.
 */
package com.callaria.superclass.live.utils

import com.callaria.superclass.router.event.OnLiveVideoExitEvent
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams
import com.zenberix.playback.playback.PlaybackView
import org.greenrobot.eventbus.EventBus

fun PlaybackView?.sendEventByFinishRoom() {
    // A null view, null params or null bizParams ends the call without posting.
    val videoInfoParams = this?.currVideoInfoParams ?: return
    val bizParams = videoInfoParams.bizParams ?: return
    // 房间内切换小节进入的回放不发送退出事件
    if (bizParams.isSwitchSectionFromRoom) return

    val courseNumber = bizParams.courseNumber
    val lessonId = bizParams.lessonId
    EventBus.getDefault().post(OnLiveVideoExitEvent(1, lessonId, courseNumber))
}

// 标记这些视频为房间内切换小节进入
fun List<IVideoInfoParams?>?.setSwitchSectionFromRoom() {
    this?.forEach { it?.bizParams?.isSwitchSectionFromRoom = true }
}
