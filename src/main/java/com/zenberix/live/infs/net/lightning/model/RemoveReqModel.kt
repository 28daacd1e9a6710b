/*
 * Request body that names one document to delete by its collection and key.
 */
package com.zenberix.live.infs.net.lightning.model

import com.google.gson.annotations.SerializedName

class RemoveReqModel(
    @SerializedName("collection_name")
    val collectionName: String,
    val key: String
)
