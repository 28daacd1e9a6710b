package com.zenberix.live.infs.net.lightning.model

import com.google.gson.annotations.SerializedName

/**
 * A message pushed into a channel.
 */
class PushReqModel(
    @SerializedName("channel_name")
    val channelName: String,
    val value: Any
)
