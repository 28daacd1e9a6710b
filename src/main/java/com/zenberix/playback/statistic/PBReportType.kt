/*
 * Maps each log report type to its code, which is sent as a string rather than a number.
 */
package com.zenberix.playback.statistic

/**
 * description: 日志通报类型表
 */
enum class PBReportType (val type: String) {
    RequestPBLogin("1"),
    RequestPBLoginDuration("2"),
    StartEnterFlow("3"),
    ActivityCreateEnd("4"),
    EnterRoomSuccess("6"),
}
