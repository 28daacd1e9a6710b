/*
 * Gson-mapped wrapper pairing the list of purchasable report items with an integer flag for
 * showing the buy button.
 */
package com.ixtavan.syrabex.course.data.vo

import com.google.gson.annotations.SerializedName

data class ReportCanBuyInfo(
        @SerializedName("canBuyList")
        val canBuyList:List<ReportCanBuy> = emptyList(),
        @SerializedName("isShowBuyButton")
        val isShowBuyButton: Int = 0
)
