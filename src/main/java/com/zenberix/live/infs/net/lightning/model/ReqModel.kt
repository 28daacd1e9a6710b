package com.zenberix.live.infs.net.lightning.model

import com.google.gson.annotations.SerializedName
import java.util.concurrent.atomic.AtomicLong

/**
 * One request to the lightning server. Its id is unique in this process; replies, watches and wills
 * are matched to the request by it.
 */
open class ReqModel {
    companion object {
        private val idGenerator = AtomicLong(System.currentTimeMillis())
    }

    var id: Long = idGenerator.incrementAndGet()
    @SerializedName("endpoint")
    internal var endPoint: EndPoint = EndPoint.UNKNOWN
    var data: Any? = null
}
