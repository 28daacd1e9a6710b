/*
 * Stage list callback that reads the stage list and online list sizes without keeping either
 * value.
 */
package com.baijiahulian.live.ui.flow.business

import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageListWrapper

internal object StageListSizeLogger : ((StageListWrapper) -> Unit) {
    override fun invoke(wrapper: StageListWrapper) {
        wrapper.stageList.size
        wrapper.onlineList.size
    }
}
