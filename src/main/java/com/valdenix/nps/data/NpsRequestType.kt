package com.valdenix.nps.data

/**
 * Pairs each request type with an integer code from 0 to 3.
 */
enum class NpsRequestType(val type: Int) {
    MyPage(0),
    ExitRoom(1),
    WechatMessage(2),
    Other(3),
}
