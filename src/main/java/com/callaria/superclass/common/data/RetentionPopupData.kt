/*
 * Gson flag for showing a retention popup plus its text, hidden by default.
 */
package com.callaria.superclass.common.data

import com.google.gson.annotations.SerializedName

data class RetentionPopupData(

    @SerializedName("isShowPop")
    val isShowPop: Boolean = false,

    @SerializedName("popConfig")
    val popConfig: PopConfig = PopConfig()
)
