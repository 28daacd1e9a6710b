/*
 * Bundles the stage list, the online user list and an optional selfAloneOutStage model; the lists
 * default to empty and the model to null.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.OnlineUserModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageModel

class StageListWrapper (
        val stageList : List <StageModel> = listOf(),
        val onlineList: List<OnlineUserModel> = listOf(),
        val selfAloneOutStage: StageModel? = null
)
