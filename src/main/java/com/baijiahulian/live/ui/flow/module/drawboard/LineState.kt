/*
 * Holds the pen settings for a drawn line, starting as red, stroke 6 and the plain line type.
 */
package com.baijiahulian.live.ui.flow.module.drawboard

import com.baijiahulian.live.ui.flow.module.drawboard.utils.FlowLiveDrawBoardUtils
import com.baijiahulian.live.ui.flow.module.drawboard.utils.LineType

class LineState {

    var color: Int = FlowLiveDrawBoardUtils.FLOW_LIVE_DRAW_BOARD_PEN_RED
    var stroke: Int = 6
    var lineType = LineType.LINE
}
