/*
 * Enumerates roster interaction kinds, each identified by the integer code in type.
 */
package com.baijiahulian.live.ui.logic

enum class RosterTypeEnum(val type: Int, desc: String) {
    SHOW_HANDS(1, "举手"),
    CAME_TO_POWER(2, "上大台"),
    AUTHORIZED_BRUSH(3, "授权画笔"),
    SMALL_BLACKBOARD(4, "小黑板"),
    PHOTO_ON_THE_WALL(5, "拍照上墙"),
    SPEECH_IN_THE_COMMENT_AREA(6, "评论区发言")
}
