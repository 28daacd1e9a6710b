/*
 * Stage codes sent as report_type, one for each step of entering the live room.
 */
package com.baijiahulian.live.ui.logic.tracker

enum class LiveReportType(val type: String) {
    RequestLiveLogin("1"),
    RequestLiveLoginDuration("2"),
    ActivityCreateEnd("7"),
    BeforeLoading("8"),
    BeforeEnterRoom("9"),
    EnterRoomSuccess("10")

}
