package com.baijiahulian.live.ui.logic.tracker

/**
 * All record fields are System.currentTimeMillis() moments, and 0 means not recorded yet.
 * isEnterRoom stays null until the first reportBeforeLoading call.
 */
class LiveStatisticData(var layoutType: String?) {
    /**
     * live_login 请求成功时刻
     */
    var recordEnterLive: Long = 0

    /**
     * 直播间首次连接成功时刻
     */
    var recordLiveRoomConnectSuccess: Long = 0

    /**
     * activity onCreate 开始时刻
     */
    var recordActivityCreateStart: Long = 0

    var recordActivityCreateEnd: Long = 0

    /**
     * enter flow 起始时刻
     */
    var recordStartActivity: Long = 0

    /**
     * 开始Loading时刻
     */
    var recordBeforeLoadingTime: Long = 0

    /**
     * 开始enterRoom时刻
     */
    var recordBeforeEnterRoomTime: Long = 0

    /**
     * 是否为初次进入（再次进入时为false）
     */
    var isEnterRoom: Boolean? = null

    /**
     * 相对开始enter_flow 时间，获取container耗时时间
     */
    var costOffsetContainer: Long = 0

    /**
     * 相对开始enter_flow 时间，直播室连接成功回调 耗时
     */
    var costOffsetLiveRoomConnectSuccess: Long = 0

    /**
     * hold 开始到结束的时长
     */
    var holdTime: Long = 0

    /**
     * hold住的时刻
     */
    var holdBeginTime: Long = 0

    /**
     * Sent as roomHoldType on every report. It holds the last type passed to recordHoldBeginTime.
     */
    var roomHoldType: RoomHoldType = RoomHoldType.Default
}
