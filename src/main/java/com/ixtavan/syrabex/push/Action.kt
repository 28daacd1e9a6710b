/*
 * Gson model of the action JSON carried in a push link; every field may be absent.
 */
package com.ixtavan.syrabex.push

import com.google.gson.annotations.SerializedName

data class Action(
    @SerializedName("actionType")
    var actionType: String?=null,
    @SerializedName("actionName")
    var actionName: String?=null,
    @SerializedName("params")
    val params: List<Param>? = null,
)
