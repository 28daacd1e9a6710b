/*
 * Holds coin and energy counts, their totals, a coin-text visibility flag and an auto-close time.
 */
package com.baijiahulian.live.ui.teamwork.notification

class CoinEnergyModel(
    val coinCount: Int = 0,
    val energyCount: Int = 0,
    val totalCoinCount: Int = 0,
    val totalEnergyCount: Int = 0,
    val showCoinTV: Boolean = false,
    val autoCloseTime: Int = 3
)
