/*
 * Gson model for a JSON object whose "list" field holds strings.
 */
package com.callaria.superclass.whitelist

import com.google.gson.annotations.SerializedName

data class LearnGuideWhiteList(
    @SerializedName("list") val list: List<String>,
)
