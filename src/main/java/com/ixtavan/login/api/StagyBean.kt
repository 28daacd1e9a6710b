package com.ixtavan.login.api

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
    {
        "stagy": "a",
        "whether_phone": 0,
        "user_tag": "2",
        "app_id": "<app_id>",
        "uid": "2343"
    }
 *
 */
@Parcelize
data class StagyBean(
    @SerializedName("stagy")
    var stagy: String = "", // a
    @SerializedName("whether_phone")
    var whether_phone: Int = 1, // 0
    @SerializedName("user_tag")
    var user_tag: String = "", // 2
    @SerializedName("app_id")
    var app_id: String = "", // <app_id>
    @SerializedName("uid")
    var uid: String = "" // 2343
) : Serializable, Parcelable
