/*
 * Builds a FeedbackCustomWrapper from the router's room and lesson data, using an empty string for
 * each value missing along the null-safe chain.
 */
package com.baijiahulian.live.ui.flow.utils

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.valravia.android.zenberix.common.menu.more.feedback.FeedbackCustomWrapper

fun transformToFeedback(liveRoomRouter: LiveRoomRouterListener?): FeedbackCustomWrapper {
    // With a null router, the result is four empty strings plus the fixed "1".
    return FeedbackCustomWrapper(
            liveRoomRouter?.liveRoom?.roomInfoData?.curRoomId?.toString() ?: "",
            liveRoomRouter?.roomParam?.partnerId ?: "",
            liveRoomRouter?.roomParam?.lPExtraInfo?.lessonNumber ?: "",
            liveRoomRouter?.roomParam?.lPExtraInfo?.courseTitle ?: "",
            "1")
}
