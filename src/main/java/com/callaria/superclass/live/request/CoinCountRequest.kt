/*
 * Request body for the coin count query; Gson serializes isPlayback under the key "playback".
 */
package com.callaria.superclass.live.request

import com.google.gson.annotations.SerializedName

data class CoinCountRequest(
    val roomNumber: String,
    val userNumber: String,
    @SerializedName("playback")
    val isPlayback:Boolean
)
