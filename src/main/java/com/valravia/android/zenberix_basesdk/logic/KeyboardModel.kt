/*
 * Gson-mapped description of one shortcut: key, value, keyCode (-1 unless provided), an optional
 * KeyboardConfigModel and a list of client strings.
 */
package com.valravia.android.zenberix_basesdk.logic

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class KeyboardModel: Serializable {
    @SerializedName("key")
    var key: String? = null

    @SerializedName("keyCode")
    var keyCode: Int? = -1

    @SerializedName("value")
    var value: String? = null

    @SerializedName("config")
    var config: KeyboardConfigModel? = null

    @SerializedName("client")
    var client: ArrayList<String>? = null
}
