package com.ixtavan.common_library.base.data

import com.google.gson.annotations.SerializedName

/**
 * The server's answer envelope as Gson reads it: code ("0" when it went well), msg and the payload
 * (MockUtil builds its stand-in answers in this form).
 */
open class ResultDto<T> {

    @SerializedName("code")
    var code: String = ""

    @SerializedName("msg")
    var msg: String = ""

    @SerializedName("data")
    var data: T? = null
}
