/*
 * Converts live-core user and media models into this package's stage models, putting empty strings
 * in place of missing ids, numbers, names and avatars instead of nulls.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.OnlineUserModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageStreamChange
import com.zenberix.livecore.models.imodels.IMediaModel
import com.zenberix.livecore.models.imodels.IUserModel

/**
 * True only for ON_STAGE and ON_PPT; null or any other status counts as off stage.
 */
fun isStageOn(status: StageStatus?) = status == StageStatus.ON_STAGE || status == StageStatus.ON_PPT

fun IUserModel?.transformToOnlineUserModel(): OnlineUserModel {
    return OnlineUserModel(this?.userId ?: "", this?.name ?: "", this?.avatar ?: "")
}

fun IUserModel.transformToRecordModelByUser() = transformToStageModelByUser(this, StageType.RECORD)

/**
 * Audio and video default to off, so both public user mappers build a muted model that still holds
 * the original user.
 */
private fun transformToStageModelByUser(
    userModel: IUserModel?,
    type: StageType,
    audioOn: Boolean = false,
    videoOn: Boolean = false,
): StageModel {
    return StageModel(
        type, userModel?.userId ?: "", userModel?.number ?: "", userModel?.name
            ?: "", userModel?.avatar ?: "", user = userModel, videoOn = videoOn, audioOn = audioOn
    )
}

/**
 * Carries only the video type, the user id and the current video and audio flags, not a full stage
 * model.
 */
fun IMediaModel.transformToStageVideoModel(): StageStreamChange {
    return StageStreamChange(StageType.VIDEO, user?.userId ?: "", isVideoOn, isAudioOn)
}

fun IUserModel.transformToVideoModelByUser(): StageModel {
    return transformToStageModelByUser(this, StageType.VIDEO)
}
