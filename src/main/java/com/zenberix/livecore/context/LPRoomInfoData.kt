/*
 * Defines read-only queries about the live room the client has entered: ids, flags, title, session
 * and the enter-room response. Callers get these values without walking the SDK context
 * themselves, and the implementation supplies defaults whenever the data is absent.
 */
package com.zenberix.livecore.context

import com.zenberix.livecore.models.roomresponse.LPResRoomLoginModel

interface LPRoomInfoData {

    /**
     * 获取当前房间Id
     */
    val curRoomId: Long

    /**
     * 获取子房间Id
     */
    fun getSubRoomId(): Long

    /**
     * 获取大班课房间Id
     */
    fun getBigRoomId(): Long

    /**
     * 获取能否自动打开摄像头
     */
    fun getAutoOpenCameraStatus(): Boolean

    /**
     * 获取roomTitle
     */
    fun getRoomTitle(): String?

    /**
     * 获取客服默认Toast
     */
    val customerSupportDefaultExceptionMessage: String

    /**
     * 能否获取rest session
     */
    fun hasRestSession(): Boolean

    /**
     * 获取rest session
     */
    val session: String

    /**
     * 获取当前上课状态
     */
    val isClassStarted: Boolean

    /**
     * 获取当前的房间类型
     */
    fun getRoomType(): LPConstants.LPRoomType

    /**
     * 获取enterroom返回信息
     */
    val jsInfoRS: LPResRoomLoginModel
}
