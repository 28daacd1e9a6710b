/*
 * Gson-mapped guide settings: a display flag, an image string and a skip URL, all nullable with
 * defaults.
 */
package com.callaria.superclass.courser.homepage.network

import com.google.gson.annotations.SerializedName

data class PlanGuideData(@SerializedName("display") var display: Boolean? = false,
                         @SerializedName("img") var img: String? = "",
                         @SerializedName("skipUrl") var skipUrl: String? = "")
