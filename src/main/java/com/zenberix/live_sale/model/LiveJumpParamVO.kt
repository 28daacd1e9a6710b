/*
 * Gson-mapped holder of a user order status and cover URL.
 */
package com.zenberix.live_sale.model

import com.google.gson.annotations.SerializedName

data class LiveJumpParamVO(
    @SerializedName("userOrderStatus")
    var userOrderStatus :Int?=0,
    @SerializedName("coverUrl")
    var coverUrl :String?=""
)
