/*
 * Maps a layout type string and room parameters onto global LiveSDK settings: the template type,
 * the teacher stream layout and, for little rooms, the 1v1 room flag. Each branch compares against
 * the string form of a LayoutType's type value. Any unmatched or null layout type falls back to
 * the flow template.
 */
package com.baijiahulian.live.ui.utils

import android.text.TextUtils
import com.baijiahulian.live.ui.FlowRoomTypeParam
import com.baijiahulian.live.ui.logic.trackFlow
import com.valravia.android.zenberix_basesdk.logic.LayoutType
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.wrapper.util.ComputeLayoutUtil

fun transformFlowLiveSDKHold(layoutType: String?, roomTypeParam: FlowRoomTypeParam?) {
    when {
        // TextUtils.equals accepts null, so a null layoutType falls through to the else branch.
        TextUtils.equals(LayoutType.THIRD_SCREEN.type.toString(), layoutType) -> {
            // When both conditions hold, the existing SDK settings stay as they are and only a
            // tracking event is logged.
            if (ComputeLayoutUtil.isFlowTeamwork && roomTypeParam?.isLiveInStackTop == true) {
                trackFlow("命中直播singleTask的复用")
            } else {
                LiveSDK.templateType = LPConstants.ClassTemplateType.STANDARD
                LiveSDK.teacherStreamLayoutType = LPConstants.TeacherStreamLayoutType.VIDEO_EXPAND
            }
        }

        TextUtils.equals(LayoutType.LITTLE_ROOM.type.toString(), layoutType) -> {
            // roomType 5 selects the consult template with one stream and always clears the 1v1
            // flag.
            if (roomTypeParam?.roomType == 5) {
                LiveSDK.templateType = LPConstants.ClassTemplateType.CONSULT
                LiveSDK.teacherStreamLayoutType = LPConstants.TeacherStreamLayoutType.ONE_STREAM
                LiveSDK.xstream1V1RoomType = false
            } else {
                LiveSDK.templateType = LPConstants.ClassTemplateType.STUDY
                // Only roomType 4 sets the 1v1 flag; a null roomTypeParam clears it.
                LiveSDK.xstream1V1RoomType = roomTypeParam?.roomType == 4
                LiveSDK.teacherStreamLayoutType = LPConstants.TeacherStreamLayoutType.VIDEO_EXPAND
            }
        }

        // This branch does not touch xstream1V1RoomType, so any earlier value remains.
        TextUtils.equals(LayoutType.FLEXIBLE_GROUP.type.toString(), layoutType) -> {
            //灵活分组(大班+小组)
            LiveSDK.templateType = LPConstants.ClassTemplateType.SUBGROUP
            LiveSDK.teacherStreamLayoutType = LPConstants.TeacherStreamLayoutType.ONE_STREAM
        }

        else -> {
            //无模板
            LiveSDK.templateType = LPConstants.ClassTemplateType.FLOW
            LiveSDK.teacherStreamLayoutType = LPConstants.TeacherStreamLayoutType.FLOW
        }
    }
}
