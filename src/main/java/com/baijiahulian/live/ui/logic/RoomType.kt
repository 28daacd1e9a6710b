package com.baijiahulian.live.ui.logic

/**
 * Each constant carries an Int code in type; UN_KNOW uses -1.
 */
enum class RoomType(val type: Int) {
    //未知
    UN_KNOW(-1),
    //母房间
    PARENT_ROOM(0),
    //子房间
    SUB_ROOM(1)
}
