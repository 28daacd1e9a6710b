/*
 * Moshi model for a coin award payload; only coinNumber is non-null, and the other totals may be
 * null.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddCoinData(
    @Json(name = "coinNumber")
    var coinNumber: Long = 0,

    @Json(name = "energyValue")
    var energyValue: Long? = 0,

    @Json(name = "totalEnergy")
    var totalEnergy: Long? = 0,

    @Json(name = "totalCoin")
    var totalCoin: Long? = 0,
)
