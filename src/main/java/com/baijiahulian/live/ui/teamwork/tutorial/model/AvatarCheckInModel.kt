/*
 * Gson-mapped check-in result carrying counts, coins, an integer message and optional energy and
 * coin totals.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.model

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers that leave out the last three arguments get -1 for each; the JSON key "coins"
 * fills coin.
 */
data class AvatarCheckInModel(
    @SerializedName("checkInCount")
    var checkInCount: Int,
    @SerializedName("coins")
    var coin: Int,
    @SerializedName("message")
    var message: Int,
    @SerializedName("energyValue")
    var energyValue: Int? = -1,
    @SerializedName("totalEnergy")
    var totalEnergy: Int? = -1,
    @SerializedName("totalCoin")
    var totalCoin: Int? = -1
) {
}
