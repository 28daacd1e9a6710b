package com.zenberix.live.infs.net.lightning.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One message from the lightning server: a "response" to a request (same id), a "push" for a watch
 * (the server watch id), or the greeting that only carries the connection id.
 */
class ResModel {
    var id: Long? = null
    var type: String? = null
    @SerializedName("endpoint")
    internal var endPoint: EndPoint? = null
    var data: JsonObject? = null
    @SerializedName("error_code")
    var errorCode: Int = 0
    var message: String? = null
    @SerializedName("connection_id")
    var connectionId: String? = null
}
