/*
 * Gson-mapped identity of a document: collection, key and key type, read from snake_case JSON
 * names.
 */
package com.zenberix.live.infs.net.lightning.model

import com.google.gson.annotations.SerializedName

data class DocumentName(
    @SerializedName("collection_name")
    var collectionName: String?,
    @SerializedName("key")
    var documentKey: String?,
    @SerializedName("key_type")
    var keyType: String?
)
