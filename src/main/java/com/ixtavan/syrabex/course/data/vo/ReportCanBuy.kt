/*
 * Gson-mapped entry for one purchasable item in a report: button text, image, link, voice URL and
 * id, each defaulting to empty or zero.
 */
package com.ixtavan.syrabex.course.data.vo

import com.google.gson.annotations.SerializedName

data class ReportCanBuy(
        @SerializedName("buttonText")
        val buttonText: String = "",
        @SerializedName("buyImgUrl")
        val buyImgUrl: String = "",
        @SerializedName("buyLink")
        val buyLink: String = "",
        @SerializedName("buyVoiceUrl")
        val buyVoiceUrl: String = "",
        @SerializedName("id")
        val id: Int = 0
)
