/*
 * Holds one energy-star entry. Unless given, the counts are zero, the title is empty, the icon id
 * is -1 and the challenge is not successful.
 */
package com.baijiahulian.live.ui.flow.module.teamwork.view

import androidx.annotation.DrawableRes

class EnergyStarModel(
    val energyType: EnergyStarType,
    val coinCount: Int = 0,
    val energyCount: Int = 0,
    @DrawableRes val fragmentIconRes: Int = -1,
    val fragmentTitle: String = "",
    val challengeSuccess: Boolean = false
)
