/*
 * Bundles three integer room settings with named codes for the known room types.
 */
package com.baijiahulian.live.ui

data class FlowRoomTypeParam(
    val roomType: Int,          // 房间类型，目前有 4（一对一）5（1v1 咨询） 3（小班课）
    val selfStudyRoom: Int,
    val hermesType: Int
) {

    companion object {
        const val ROOM_TYPE_1V1 = 4
        const val ROOM_TYPE_SMALL_CALL = 3
        const val ROOM_TYPE_1V1_CONSULT = 5
    }

    /**
     * Declared in the class body, so equals, hashCode and copy ignore it.
     */
    var isLiveInStackTop = false
}
