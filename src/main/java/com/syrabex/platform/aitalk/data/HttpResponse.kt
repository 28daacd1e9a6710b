/*
 * Gson-serialisable response wrapper: a payload that may be null, plus code and msg strings that
 * default to empty.
 */
package com.syrabex.platform.aitalk.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class HttpResponse<T> : Serializable {
    @SerializedName("data")
    var data: T? = null

    @SerializedName("code")
    var code: String = ""

    @SerializedName("msg")
    var msg: String = ""
}
