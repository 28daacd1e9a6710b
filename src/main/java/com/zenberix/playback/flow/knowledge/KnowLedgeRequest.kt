/*
 * Fields of a knowledge point request, serialized by Gson under these names; each is a nullable
 * string defaulting to empty, except misToken, which defaults to "0".
 */
package com.zenberix.playback.flow.knowledge

import com.google.gson.annotations.SerializedName

data class KnowLedgeRequest (

    @SerializedName("roomNumber")
    val roomNumber: String? = "",


    @SerializedName("sessionId")
    val sessionId: String? = "",

    @SerializedName("misToken")
    val misToken: String? = "0",

    @SerializedName("clazzLessonNumber")
    val clazzLessonNumber:String?="",

    @SerializedName("videoId")
    val videoId:String?=""

)
