/*
 * Gson-mapped shortcut config whose time stays -1 unless the JSON sets it.
 */
package com.valravia.android.zenberix_basesdk.logic

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class KeyboardConfigModel: Serializable {
    @SerializedName("time")
    var time: Int? = -1
}
