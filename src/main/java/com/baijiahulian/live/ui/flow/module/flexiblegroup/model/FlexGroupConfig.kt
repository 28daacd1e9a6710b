/*
 * Singleton holding mutable flexible-group state that every caller reads and writes in common.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup.model

/**
 * Description: 用于存储灵活分组状态的类
 */
object FlexGroupConfig {

    const val OUT_SHOW_VOLUME_MIN_VALUE = 3000

    var teamLeaderUserId: String? = ""

    var forceForbidAudio = false

    var sendTransferTeamLeaderUserId: String? = "empty"
}
