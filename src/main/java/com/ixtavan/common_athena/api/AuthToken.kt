package com.ixtavan.common_athena.api

import com.google.gson.annotations.SerializedName

/** The customer-service (IM) vendor's token for the signed-in user. */
class AuthToken {
    @SerializedName("imToken")
    var imToken: String = ""
}
