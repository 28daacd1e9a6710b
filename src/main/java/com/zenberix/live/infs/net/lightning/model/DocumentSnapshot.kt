/*
 * Gson-mapped server document with its action, name, JSON value and timestamps. The no-arg
 * constructor lets fields missing from the JSON keep these defaults.
 */
package com.zenberix.live.infs.net.lightning.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class DocumentSnapshot{
    var action: DataAction? = null
    var name: DocumentName? = null
    var value: JsonObject? = null
    @SerializedName("value_type")
    var valueType: String? = null
    @SerializedName("create_time")
    var createTimeTs: Long? = 0L
    @SerializedName("update_time")
    var updateTimeTs: Long? = 0L
    var version: Long? = 0L
}
