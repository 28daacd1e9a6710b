/*
 * Gson-mapped business error, reading error_code and message from the response.
 */
package com.zenberix.live.infs.net.lightning.model

import com.google.gson.annotations.SerializedName

data class LTBizError(
    @SerializedName("error_code")
    val errCode: Int,
    @SerializedName("message")
    val errMsg: String)
