package com.baijiahulian.live.ui.flow.module.teamwork.view

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.logic.model.EnergySettlementData

/**
 * An unknown energyName falls back to Energy. A fragmentType outside 1..5 yields image -1, which
 * is not a drawable.
 */
fun generateEnergyStarModel(settlementData: EnergySettlementData): EnergyStarModel {
    val energyStarType: EnergyStarType = when (settlementData.energyName) {
        EnergyStarType.Vitality.type -> EnergyStarType.Vitality
        EnergyStarType.Progress.type -> EnergyStarType.Progress
        EnergyStarType.Part.type -> EnergyStarType.Part
        else -> EnergyStarType.Energy
    }
    val image = when (settlementData.fragmentFlag.fragmentType) {
        1 -> R.drawable.flow_ic_flag_fragment_1
        2 -> R.drawable.flow_ic_flag_fragment_2
        3 -> R.drawable.flow_ic_flag_fragment_3
        4 -> R.drawable.flow_ic_flag_fragment_4
        5 -> R.drawable.flow_ic_flag_fragment_5
        else -> -1
    }
    // Only fragmentLevel 1 gets the first title; every other level gets the second.
    val title = if (settlementData.fragmentFlag.fragmentLevel == 1) "稀有碎片" else "普通碎片"
    // Only challengeResult 1 counts as released.
    val released = settlementData.challengeInfo.challengeResult == 1
    return EnergyStarModel(energyStarType, settlementData.coin, settlementData.energy, image, title, released)
}

private const val flag_DURATION_STAY = 1500L
private const val DURATION_STAY = 1000L
private const val MSG_WHAT_STAY = 1032
private const val MSG_WHAT_CHECK_DELAY_CLOSE = 1034
