/*
 * Mutable control notice combining nullable close-all flags, a team leader string and an optional
 * per-user action.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup.model

data class MemberControlNoticeModel(
    var audioCloseAll: Boolean? = null,
    var videoCloseAll: Boolean? = null,
    var teamLeader: String? = "",
    var action: MemberControlActionModel? = null
)
