/*
 * Holds the live room taken from a router bridge and exposes its whiteboard paint, plus calls that
 * switch whiteboard painting on or off through the room's player. bindRoom must run first; until
 * then paint is null and the switches do nothing.
 */
package com.baijiahulian.live.ui.flow.module.drawboard.model

import androidx.lifecycle.ViewModel

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.baijiahulian.live.ui.flow.business.LiveRoomRouterBridge
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.wrapper.impl.WZWBPaint

class DrawBoardViewModel : ViewModel() {

    private var liveRoom : LiveRoom? = null
    private var routerListener : LiveRoomRouterListener? = null

    /**
     * 绑定教室room
     */
    fun bindRoom(classRoomBridge: LiveRoomRouterBridge?) {
        this.routerListener = classRoomBridge
        // A null bridge clears both the listener and the room.
        this.liveRoom = classRoomBridge?.liveRoom
    }

    /**
     * 获取画笔对象
     */
    val paint: WZWBPaint? get() = liveRoom?.paint

    /**
     * 禁用互动白板
     */
    fun disableDataPaint() {
        liveRoom?.player?.setWhiteboardPaintEnable(false)
    }

    /**
     * 开启互动白板
     */
    fun enableDataPaint() {
        liveRoom?.player?.setWhiteboardPaintEnable(true)
    }

}
