/*
 * Lists the three stage states that the stage layouts switch between.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

enum class StageStatus {
    ON_PPT, ON_STAGE, OFF_STAGE
}
