/*
 * Mutable control command for one user, with nullable audio and video flags that default to null.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup.model

data class MemberControlActionModel(
    var userNumber: String = "",
    var userId: String = "",
    var audioOn: Boolean? = null,
    var videoOn: Boolean? = null
)
