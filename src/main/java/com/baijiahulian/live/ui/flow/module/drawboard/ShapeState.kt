/*
 * Holds the pen settings for a drawn shape, starting as red, stroke 6 and a rectangle.
 */
package com.baijiahulian.live.ui.flow.module.drawboard

import com.baijiahulian.live.ui.flow.module.drawboard.utils.FlowLiveDrawBoardUtils
import com.baijiahulian.live.ui.flow.module.drawboard.utils.ShapeType

class ShapeState {

    var color: Int = FlowLiveDrawBoardUtils.FLOW_LIVE_DRAW_BOARD_PEN_RED
    var stroke: Int = 6
    var shapeType = ShapeType.Rectangle
}
