package com.zenberix.live.infs.net.lightning.model

import com.google.gson.annotations.SerializedName

/**
 * A query of a document or of a collection (with its where, order and limit).
 */
open class QueryReqModel(resourcePath: ResourcePath) {
    val path: String = resourcePath.canonicalString()
    var where: Array<Array<String>>? = null
    @SerializedName("order_by")
    var orderBy: Array<Array<String>>? = null
    var limit: Int? = null
}
