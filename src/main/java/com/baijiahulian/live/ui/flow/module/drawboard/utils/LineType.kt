/*
 * Lists the line styles; FlowLiveDrawBoardUtils maps each one to a WBPaint shape and an index.
 */
package com.baijiahulian.live.ui.flow.module.drawboard.utils

enum class LineType {
    LINE, LINE_DASH, ARROW
}
