/*
 * Holds the color and stroke for smart shapes, starting as red and stroke 6.
 */
package com.baijiahulian.live.ui.flow.module.drawboard

import com.baijiahulian.live.ui.flow.module.drawboard.utils.FlowLiveDrawBoardUtils

class SmartShapeState {

    var color: Int = FlowLiveDrawBoardUtils.FLOW_LIVE_DRAW_BOARD_PEN_RED
    var stroke: Int = 6
}
