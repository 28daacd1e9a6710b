package com.zenberix.live.infs.net.lightning.model

import com.google.gson.annotations.SerializedName

/**
 * A document appended to a collection under a key the server picks.
 */
class AppendReqModel(
    @SerializedName("collection_name")
    val collectionName: String,
    val value: Any
)
