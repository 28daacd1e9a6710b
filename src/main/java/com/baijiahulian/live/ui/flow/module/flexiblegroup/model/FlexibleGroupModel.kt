/*
 * Immutable row data for one group member. The list diff uses number as its key, and the integer
 * fields default to -1.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup.model

data class FlexibleGroupModel(
    val number: String = "",
    val id: String = "",
    val avatar: String = "",
    val name: String = "",
    val endType: Int = -1,

    val role: Int = -1,

    val extraRole: Int = -1,
    val teamLeader: Boolean = false,
    val audioOn: Boolean = false,
    val videoOn: Boolean = false
)
