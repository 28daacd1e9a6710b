/*
 * Gson-mapped source setting whose type defaults to "full" and whose location may be null.
 */
package com.zenberix.live.infs.av.xstream.model

import com.google.gson.annotations.SerializedName

data class StreamSetting(
        @SerializedName("sourceType")
        var sourceType: String = "full",
        @SerializedName("sourceLocation")
        var sourceLocation: String? = null)
