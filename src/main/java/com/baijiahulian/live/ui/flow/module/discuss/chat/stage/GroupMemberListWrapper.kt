package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageModel
import com.baijiahulian.live.ui.flow.module.flexiblegroup.model.FlexibleGroupModel

/**
 *小组活动中 展示组内成员
 */
class GroupMemberListWrapper(val stageList:List<StageModel> = listOf(),
                             val memberList:List<FlexibleGroupModel> = listOf(),
)
