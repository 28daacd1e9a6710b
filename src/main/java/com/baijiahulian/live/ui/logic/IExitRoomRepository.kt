package com.baijiahulian.live.ui.logic

/**
 * Called when the live page exits, with a lesson number that may be null.
 */
interface IExitRoomRepository {

    /**
     * 直播页退出时的回调
     */
    fun exitLiveRoom(lessonNumber: String?)
}
