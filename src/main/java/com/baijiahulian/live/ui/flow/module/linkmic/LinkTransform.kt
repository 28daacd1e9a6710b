/*
 * Builds FlowLinkMicModel and StreamModel values from SDK user, media and stage-window models,
 * filling missing text with "" and missing flags with false. Two helpers change an existing model
 * in place with window layout and like counts. parseCountToInt turns count strings into numbers.
 * tellOnlyAudioChange decides whether a model update differs only in its audio flag.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import com.baijiahulian.live.ui.flow.business.view.StreamModel
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel
import com.zenberix.livecore.models.LPUserModel
import com.zenberix.livecore.models.imodels.IMediaModel
import com.zenberix.livecore.models.roomresponse.LPResRoomStudentLikeChangeModel
import com.zenberix.livecore.models.roomresponse.LPStageWindowModel

/**
 * The arguments are positional, so their order must match the StreamModel constructor's parameter
 * order.
 */
fun transFromStreamModel(model: FlowLinkMicModel): StreamModel {
    return StreamModel(
        model.userId,
        model.userNumber,
        model.userName,
        model.subClassName,
        model.avatar,
        model.title,
        model.label,
        model.likedTip,
        model.likeCount
    )
}

fun transformToAudioModel(mediaModel: IMediaModel?): FlowLinkMicModel {
    return transformToLinkModel(mediaModel, LinkViewType.AUDIO)
}

/**
 * With a null mediaModel the result has empty strings, audio and video off and a null user.
 */
private fun transformToLinkModel(mediaModel: IMediaModel?, linkType: LinkViewType): FlowLinkMicModel {
    return FlowLinkMicModel(
        linkType,
        mediaModel?.user?.userId ?: "",
        mediaModel?.user?.number ?: "",
        mediaModel?.user?.name ?: "",
        avatar = mediaModel?.user?.avatar ?: "",
        videoOn = mediaModel?.isVideoOn ?: false,
        audioOn = mediaModel?.isAudioOn ?: false,
        user = mediaModel?.user
    )
}

//默认音视频都有
fun transformToRecordModel(mediaModel: LPUserModel, audioOn: Boolean = true, videoOn: Boolean = true): FlowLinkMicModel {
    // The flags come from the caller and are not read from the user model; both default to true.
    return FlowLinkMicModel(
        LinkViewType.RECORD,
        mediaModel.user?.userId ?: "",
        mediaModel.user?.number ?: "",
        mediaModel.user?.name ?: "",
        avatar = mediaModel.user?.avatar ?: "",
        videoOn = videoOn,
        audioOn = audioOn,
        user = mediaModel.user
    )
}

fun transformToVideoModel(mediaModel: IMediaModel?): FlowLinkMicModel {
    return transformToLinkModel(mediaModel, LinkViewType.VIDEO)
}

/**
 * Only the number, name and avatar are copied. userId keeps its default, and audio and video start
 * off.
 */
fun windowTransformToLinkModel(windowModel: LPStageWindowModel?, linkType: LinkViewType): FlowLinkMicModel {
    return FlowLinkMicModel(
        linkType,
        userNumber = windowModel?.userNumber ?: "",
        userName = windowModel?.userName ?: "",
        avatar = windowModel?.avatar ?: "",
        videoOn = false,
        audioOn = false
    )
}

/**
 * The model is changed in place, and the window position's x, y, width and height are stored as
 * ratio fields.
 */
fun appendFromWindow(model: FlowLinkMicModel, windowModel: LPStageWindowModel) {
    model.offsetRatioX = windowModel.position.x
    model.offsetRatioY = windowModel.position.y
    model.widthRatio = windowModel.position.width
    model.heightRatio = windowModel.position.height
    model.subClassName = windowModel.subClassName
    model.avatar = windowModel.avatar
    model.title = windowModel.title
    model.label = windowModel.label
}

/**
 * A null cache leaves likeCount as it is. A non-null cache with no entry for this userNumber
 * resets likeCount to "".
 */
fun appendLikeFromCache(model: FlowLinkMicModel, studentLikeChangeModel: LPResRoomStudentLikeChangeModel?) {
    if (studentLikeChangeModel != null) {
        val change = studentLikeChangeModel.changeList.find { it.userNumber == model.userNumber }
        model.likeCount = change?.likeCountTotal ?: ""
    }
}

/**
 * An empty or whitespace-only string gives 0 without parsing. "12" gives 12, while "abc" prints a
 * stack trace and gives 0.
 */
fun parseCountToInt(count: String): Int {
    return if (count.trim().isBlank()) {
        0
    } else {
        try {
            Integer.parseInt(count)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}

/**
 * This is true only when the userId, name and avatar match, audioOn differs and videoOn is the
 * same. For example, audio going from true to false with video unchanged gives true, but a change
 * in both flags gives false.
 */
fun tellOnlyAudioChange(originModel: FlowLinkMicModel, targetModel: FlowLinkMicModel): Boolean {
    return originModel.userId == targetModel.userId
            && originModel.userName == targetModel.userName
            && originModel.avatar == targetModel.avatar
            && (originModel.audioOn != targetModel.audioOn)
            && (originModel.videoOn == targetModel.videoOn)
}
