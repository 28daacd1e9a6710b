package com.zenberix.live.infs.net.lightning.model

import com.google.gson.annotations.SerializedName

/**
 * Writes one document (put or patch). autoIncrement holds [field, step] pairs the server adds to the
 * stored values; serverTimeField names fields the server fills with its time.
 */
class PutReqModel(
    @SerializedName("collection_name")
    val collectionName: String,
    val key: String,
    val value: Any,
    @SerializedName("auto_increment")
    val autoIncrement: Array<Array<Any?>>? = null,
    @SerializedName("server_time_field")
    val serverTimeField: List<String>? = null
)
