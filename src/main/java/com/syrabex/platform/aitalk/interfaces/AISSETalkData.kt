/*
 * Gson-mapped shape of one server-sent-event payload in an AI talk, with each property bound to
 * the JSON key of the same name. Because every constructor parameter has a default, Kotlin emits a
 * no-argument constructor, so Gson keeps these defaults for keys missing from the JSON.
 */
package com.syrabex.platform.aitalk.interfaces

import com.google.gson.annotations.SerializedName

class AISSETalkData(
    @SerializedName("audio") var audio: String = "",
    @SerializedName("status") var status: Int = 1,
    @SerializedName("audioType") var audioType: Int = 0,
    @SerializedName("finishReason") var finishReason: String = "",
    @SerializedName("errcode") var errcode: String = "",
    @SerializedName("failMsg") var failMsg: String = "",

    @SerializedName("typeName") var typeName: String = "",
    @SerializedName("fullText") var fullText: String = "",
    @SerializedName("segText") var segText: String = "",
    @SerializedName("contextId") var contextId: String = "",
    @SerializedName("endType") var endType: Int = 0,
    @SerializedName("uuid") var uuid: String = "",
    @SerializedName("actionFlag") var actionFlag: String = "",
    @SerializedName("taskId") var taskId: String = "",
    @SerializedName("requestId") var requestId: String = "",
)
