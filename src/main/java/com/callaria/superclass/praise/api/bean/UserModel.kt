/*
 * Gson-mapped user with a nullable id and name, both empty by default.
 */
package com.callaria.superclass.praise.api.bean

import com.google.gson.annotations.SerializedName

class UserModel {
    @SerializedName("userId")
    var userId: String? = ""

    @SerializedName("userName")
    var userName: String? = ""
}
