/*
 * Gson-mapped thumb record whose fields keep their 0 or empty defaults when keys are missing.
 */
package com.callaria.superclass.praise.api.bean

import com.google.gson.annotations.SerializedName

class ThumbData {
    @SerializedName("thumbType")
    var thumbType: Int? = 0

    @SerializedName("gainCoin")
    var gainCoin: Int? = 0

    @SerializedName("userList")
    val userList: List<UserModel>? = emptyList()
}
