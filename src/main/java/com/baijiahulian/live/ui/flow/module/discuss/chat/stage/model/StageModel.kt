/*
 * Describes one stage entry: fixed identity fields plus mutable status, media, user and size
 * fields that are updated in place.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model

import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageStatus
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageType
import com.zenberix.livecore.models.imodels.IUserModel

data class StageModel(
    val type: StageType,
    val userId: String = "",
    val userNumber: String = "",
    val userName: String = "",
    val avatar: String = "",
    var stageStatus: StageStatus? = null,
    var gridMode: Boolean = false,
    var videoOn: Boolean = false,
    var audioOn: Boolean = false,
    var recordVideoMute: Boolean = false,
    var user: IUserModel? = null,
    var stageSize: StageSize? = null
)
