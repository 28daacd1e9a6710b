/*
 * Lists the shape tools; FlowLiveDrawBoardUtils maps each one to a WBPaint shape and an index.
 */
package com.baijiahulian.live.ui.flow.module.drawboard.utils

enum class ShapeType {
    Rectangle, Triangle, Oval
}
