/*
 * Holds the start key, end key and timeline that FlagOperate scans for gaps.
 */
package com.baijiahulian.live.ui.logic.operate

import com.zenberix.livecore.models.roomresponse.LPResTimelineModel

class CalculateFlagModel(val startKey: String,
                         val endKey: String,
                         val timelineModel: LPResTimelineModel?)
