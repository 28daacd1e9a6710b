package com.baijiahulian.live.ui.logic.tracker

/**
 *    desc  : 埋点-班型
 */

enum class RoomHoldType(val type: String) {
    /**
     * 标准班
     */
    Default("0"),

    /**
     * 迷你班
     */
    Little("1"),

    /**
     * 大小班
     */
    Team("2")
}
