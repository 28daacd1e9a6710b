/*
 * Holds coin, energy and an interaction count, each defaulting to zero.
 */
package com.baijiahulian.live.ui.logic.model

data class CoinEnergyToolModel(
    val coin: Int = 0,
    val energy: Int = 0,
    val interactiveTimes: Long = 0,
)
