/*
 * Adds the Gson-mapped userNumber and userName to BaseUserModel as number and name.
 */
package com.zenberix.live_sale.model

import com.google.gson.annotations.SerializedName

data class UserModel(
        @SerializedName("userNumber")
        val number: String,
        @SerializedName("userName")
        val name: String
) : BaseUserModel()
