/*
 * Answers each room query by following nullable paths from the wrapped LPSDKContext, which may
 * itself be null. At the first null link it substitutes a default: -1 for ids, false for flags, an
 * empty string or "0" for text and session, a fresh LPResRoomLoginModel, and Multi for the room
 * type. Nothing is cached, so every read reflects the context's current state.
 */
package com.zenberix.livecore.context

import com.zenberix.livecore.models.roomresponse.LPResRoomLoginModel

class LPRoomInfoDataImpl(val sdkContext: LPSDKContext?) : LPRoomInfoData {

    /**
     * 获取当前房间Id
     */
    override val curRoomId: Long get() {
        // Gives -1 both when the context is missing and when it has no room info.
        return if (null == sdkContext) -1 else (sdkContext.roomInfo?.roomId ?: -1)
    }

    /**
     * 获取子房间Id
     */
    override fun getSubRoomId(): Long {
        // Reads nativeInfo's room info, which is a different source from the roomInfo used by
        // curRoomId.
        return sdkContext?.nativeInfo?.roomInfo?.roomId ?: -1
    }

    /**
     * 获取大班课房间Id
     */
    override fun getBigRoomId(): Long {
        // Follows two nested parentRoomInfo levels of the enter-room config.
        return sdkContext?.enterRoomConfig?.parentRoomInfo?.parentRoomInfo?.roomId ?: -1
    }

    /**
     * 获取能否自动打开摄像头
     */
    override fun getAutoOpenCameraStatus(): Boolean {
        // True only when speakCameraTurnOn equals 1; a null anywhere on the path compares as
        // false.
        return sdkContext?.roomInfo?.speakCameraTurnOn == 1
    }

    /**
     * 获取roomTitle
     */
    override fun getRoomTitle(): String {
        return sdkContext?.roomInfo?.title ?: ""
    }

    /**
     * 获取客服默认Toast
     */
    override val customerSupportDefaultExceptionMessage: String get() {
        return sdkContext?.partnerConfig?.customerDefaultExceptionMessage ?: ""
    }

    /**
     * 能否获取rest session
     */
    override fun hasRestSession(): Boolean {
        return sdkContext?.hasRestSession() ?: false
    }

    /**
     * 获取rest session
     */
    override val session: String get() {
        return sdkContext?.session ?: "0"
    }

    /**
     * 获取当前上课状态
     */
    override val isClassStarted: Boolean get() {
        return sdkContext?.globalVM?.isClassStarted() ?: false
    }

    /**
     * 获取enterroom返回信息
     */
    override val jsInfoRS: LPResRoomLoginModel get() {
        // Builds a new default model on each read when none is available, so changes made to it
        // are lost.
        return sdkContext?.roomLoginModel ?: LPResRoomLoginModel()
    }

    /**
     * 获取当前的房间类型
     */
    override fun getRoomType(): LPConstants.LPRoomType {
        return sdkContext?.roomInfo?.roomType ?: LPConstants.LPRoomType.Multi
    }
}
