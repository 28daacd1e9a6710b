/*
 * Copies room-model fields into the SDK's business parameters. It also turns a layout type string
 * into its integer code, with -1 meaning none.
 */
package com.callaria.superclass.live.utils

import com.baijiahulian.live.ui.logic.LiveBusinessParam
import com.valravia.android.zenberix_basesdk.logic.LayoutType
import com.callaria.superclass.live.model.LiveRoomInfoModel

const val LAYOUT_TYPE_NONE = -1

/**
 * A null model still yields a parameter object, with newSmallClassFlag false and every other field
 * left as LiveBusinessParam sets it.
 */
fun LiveRoomInfoModel?.generateLiveBusinessParam(): LiveBusinessParam {
    val roomInfoModel = this
    return LiveBusinessParam().apply {
        newSmallClassFlag = roomInfoModel?.newSmallClassFlag ?: false
        if (roomInfoModel != null) {
            verticalTeamType = roomInfoModel.verticalTeamType
            verticalTeamExpansionStatus = roomInfoModel.verticalTeamExpansionStatus
            voiceTestGrayStatus = roomInfoModel.voiceTestGrayStatus
            screenshotAbilitySwitch = roomInfoModel.screenshotAbilitySwitch
            // Only a non-null limit replaces the value already held.
            roomInfoModel.screenshotSceneLimit?.let { screenshotSceneLimit = it }
            incentiveSystemOptimization = roomInfoModel.incentiveSystemOptimization
            acceptChallengeFlag = roomInfoModel.acceptChallengeFlag
            settlementFinishChallengeFlag = roomInfoModel.settlementFinishChallengeFlag
            displayQuestionListFlag = roomInfoModel.displayQuestionListFlag
        }
    }
}

fun String?.transformLayoutType(): Int {
    if (isNullOrBlank()) return LAYOUT_TYPE_NONE
    // Each LayoutType code is compared as a decimal string. So " 3" or "03" gives -1 even when a
    // type of 3 exists.
    return LayoutType.values().firstOrNull {
        it.type.toString() == this
    }?.type ?: LAYOUT_TYPE_NONE
}
