/*
 * Gson-mapped model carrying only a lucky bag id, defaulting to empty.
 */
package com.zenberix.live_sale.model

import com.google.gson.annotations.SerializedName

data class LuckyBagModel(
    @SerializedName("luckyBagId")
    val luckyBagId:String?= "")
