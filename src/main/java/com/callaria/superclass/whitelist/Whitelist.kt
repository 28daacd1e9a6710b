/*
 * Gson model for the toggle's JSON object with a "whitelist" list of hosts.
 */
package com.callaria.superclass.whitelist

import com.google.gson.annotations.SerializedName

data class Whitelist(
        @SerializedName("whitelist") val whitelist: List<String>
)
