package com.ixtavan.syrabex.confucianism.config.constant

import com.google.gson.annotations.SerializedName

/**
 * emm，选班信息
 *
 */
data class JoinClassInfo(
    @SerializedName(value = "joinDetailImgs")
    val joinDetailImgs: MutableList<String> = arrayListOf(),
    @SerializedName(value = "name")
    val name: String = "",
    @SerializedName(value = "productInfo")
    val productInfo: ProductInfo = ProductInfo(),
    @SerializedName(value = "classList")
    val classList: MutableList<ClassItemInfo> = arrayListOf(),
    @SerializedName(value = "groupId")
    val groupId: Int = 0,
    @SerializedName(value = "cTableId")
    val cTableId: Int = 0,
    @SerializedName(value = "usageType")
    val usageType: Int = 0
) {
}
