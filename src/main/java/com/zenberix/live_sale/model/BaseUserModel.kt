/*
 * A user record that Gson fills from JSON keys such as userID. The class is open so other user
 * models can extend it, and status and role start as online and student.
 */
package com.zenberix.live_sale.model

import com.google.gson.annotations.SerializedName

open class BaseUserModel(
    @SerializedName("userID") internal var id: String = "",
    @SerializedName("user_avatar") val avatar: String = "",
    @SerializedName("userStatus") var status: Boolean = UserStatus.Online.value,//用户状态，默认在线
    @SerializedName("userRole") var role: Int = UserRole.Stu.value,//用户角色，默认学生
    @SerializedName("userCreateTime") internal var userCreateTime: String = "",
    @SerializedName("endType") internal var endType: String? = "4"

)
